package com.syrevio.impl;

import com.syderix.core.DecodeNotFoundException;
import com.syderix.core.DecodeResult;
import com.syderix.core.FormatReader;
import com.syderix.core.ImageBitmap;
import com.syderix.core.PlanarLuminanceSource;
import com.syderix.core.binarizer.LuminanceBinarizer;
import com.syderix.decode.BarcodeFormatUtils;
import com.meltatia.scanserver.aidl.ScanResult;
import com.obmeren.decoder.ZxingDecoder;

/**
 * zxing解码类
 */
public class ZxingDecoderImpl implements ZxingDecoder {

	private FormatReader zxingReader;
	private static ZxingDecoder instance;

	private ZxingDecoderImpl(){}

	public static ZxingDecoder getInstance(){
		if(instance == null){
			instance = new ZxingDecoderImpl();
		}
		return instance;
	}

	@Override
	public ScanResult decode(byte[] imgData, int width, int height) {
		// 将图像顺时针旋转90度
		byte[] source = new byte[imgData.length];
		for(int y = 0; y < height; y++){
			for(int x = 0; x < width; x++){
				source[x*height + height - y - 1] = imgData[x + y*width];
			}
		}
		PlanarLuminanceSource imageSource = new PlanarLuminanceSource(source, height,width, 0, 0,height,width , false);

		ScanResult scanResult = null;
		if (imageSource != null) {
			ImageBitmap bitmap = new ImageBitmap(new LuminanceBinarizer(
					imageSource));
			try
			{
				DecodeResult result = zxingReader.decode(bitmap);
				String resultStr = result.getText();
				scanResult = new ScanResult(resultStr.getBytes(), result.getFormat().toString());
			} catch (DecodeNotFoundException e)
			{
				// 未识别到条码，返回null
			} finally
			{
				zxingReader.reset();
			}
		}
		return scanResult;
	}

	@Override
	public void release() {
		zxingReader = null;
	}

	@Override
	public void init(String decodeFormats, int miniThreshold, boolean isIndependentCut) {
		zxingReader = new FormatReader();
		BarcodeFormatUtils.applyPossibleFormats(zxingReader, decodeFormats);
	}
}
