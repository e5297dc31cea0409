package com.syrevio.impl;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syderix.core.BarcodeFormat;
import com.syderix.decode.BarcodeFormatUtils;
import com.meltatia.scanserver.aidl.ScanResult;
import com.obmeren.decoder.ZxingDecoder;

/**
 * zxing解码类
 */
public class ZxingDecoderImpl implements ZxingDecoder {

	private MultiFormatReader zxingReader;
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
		PlanarYUVLuminanceSource imageSource = new PlanarYUVLuminanceSource(source, height,width, 0, 0,height,width , false);

		ScanResult scanResult = null;
		if (imageSource != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					imageSource));
			try
			{
				Result result = zxingReader.decodeWithState(bitmap);
				String resultStr = result.getText();
				scanResult = new ScanResult(resultStr.getBytes(), BarcodeFormat.fromZxing(result.getBarcodeFormat()).toString());
			} catch (NotFoundException e)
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
	public void init(String decodeFormats, int timeLimit, boolean isMirrorScan) {
		zxingReader = new MultiFormatReader();
		BarcodeFormatUtils.applyPossibleFormats(zxingReader, decodeFormats);
	}
}
