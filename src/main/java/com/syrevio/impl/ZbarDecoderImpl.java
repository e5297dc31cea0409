package com.syrevio.impl;

import com.syderix.decode.BarcodeFormatUtils;
import com.syderix.decode.TagLog;
import com.meltatia.scanserver.aidl.ScanResult;
import com.obmeren.decoder.ZbarDecoder;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * zbar解码
 */
public class ZbarDecoderImpl implements ZbarDecoder {

	private SymbolSet symbols = null;
	private ImageScanner scanner;
	private String config;

	private static ZbarDecoder instance;

	public static ZbarDecoder getInstance(){
		if(instance == null){
			instance = new ZbarDecoderImpl();
		}
		return instance;
	}

	@Override
	public ScanResult decode(byte[] imgData, int width, int height) {
		scanner = new ImageScanner();
		BarcodeFormatUtils.configureScannerSymbols(scanner, this.config);
		// 设置可接受的符号
		scanner.enableCache(true); // 设置打开扫描器的cache

		ScanResult result = null;
		Image image = new Image(width, height, "Y800");
		image.setData(imgData);
		image.setCrop(0, 0, width, height);
		int scanResult = scanner.scanImage(image);
		String code = "";
		String _type="";
		symbols = scanner.getResults();
		if ((scanResult == 1)) {
			for (Symbol sym : symbols) {
				code = sym.getData();
				_type = sym.getType() + "";
			}
			TagLog.print(TAG, "类型：" + _type);
			byte[] _code;
			if(_type.equals(String.valueOf(Symbol.CODABAR))){
				_code = BarcodeFormatUtils.trimFrame(code.getBytes());
			}else{
				_code = code.getBytes();
			}
			result = new ScanResult(_code, BarcodeFormatUtils.parseFormatFromCode(_type).toString());
		}
		TagLog.print(TAG, "syms：" + symbols);
		scanner.destroy();
		
		return result;
	}

	@Override
	public void release() {
		symbols = null;
		scanner = null;
	}

	@Override
	public void init(String decodeFormats, int timeLimit, boolean isMirrorScan) {
		this.config = decodeFormats;
	}
}
