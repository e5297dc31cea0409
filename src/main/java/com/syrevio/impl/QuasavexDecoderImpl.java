package com.syrevio.impl;

import com.syderix.core.BarcodeFormat;
import com.syderix.decode.BarcodeFormatUtils;
import com.syderix.decode.Logger;
import com.meltatia.scanserver.aidl.ScanResult;
import com.quasavex.crd.CrdOperations;
import com.quasavex.crd.NativeCrd;
import com.obmeren.decoder.QuasavexDecoder;

import java.nio.ByteBuffer;

/**
 * Codecorp解码库
 * 
 */
public class QuasavexDecoderImpl implements QuasavexDecoder {

	private byte[] pixels;
	private ByteBuffer buffer;
	private int exposureIndex = 0;
	private int[] exposures = {75, 150};
	private CrdOperations reader;
	private boolean isMirrorScan;
	private static QuasavexDecoder instance;

	private QuasavexDecoderImpl() {
		reader = NativeCrd.getInstance();
	}

	private ScanResult decodeResult(ByteBuffer buffer, int width, int height) {
		reader.setInt(301, 1);
		int length = reader.getValue(403, 0);
		Logger.debug("Barcode result length " + length);
		if (length > 0) {
			byte[] barcode = reader.getConfigBytes(404, length);
			boolean legacy = false;
			int symbologyFlag = reader.getValue(402, 0);
			if(symbologyFlag == 0){
				legacy = true;
				symbologyFlag = reader.getValue(412, 0);
			}
			Logger.debug("Calling receivedDecodedData(" + BarcodeFormatUtils.bytesToString(barcode) + ", " + symbologyFlag + ")");
			BarcodeFormat format = BarcodeFormat.QR;
			if(!legacy){
				format = BarcodeFormatUtils.getFormatFromFlags(symbologyFlag);
			}else{
				format = BarcodeFormatUtils.formatFromLegacyFlag(symbologyFlag);
			}
			if(format.equals(BarcodeFormat.CODABAR)){
				barcode = BarcodeFormatUtils.trimFrame(barcode);
			}
			return new ScanResult(barcode, format.toString());
		} else {
			return null;
		}
	}

	private ScanResult decodeFrame(ByteBuffer buff, int width, int height, int stride) {
		Logger.debug("decodeStep 0");
		buff.rewind();
		reader.setBuffer(0, buff);
		reader.setInt(1, width);
		reader.setInt(2, height);
		reader.setInt(3, stride);
		exposureIndex = exposureIndex + 1;
		if(exposureIndex >= exposures.length){
			exposureIndex = 0;
		}
		reader.setInt(306, 0);
		reader.setInt(307, 0);
		reader.setInt(308, width);
		reader.setInt(309, height);
		setExposure(exposures[exposureIndex]);
		if (this.isMirrorScan) {
			reader.setInt(218, 1);
		} else {
			reader.setInt(218, 0);
		}
		int res = reader.decode();
		ScanResult result = null;
		if(res == 999)
		result = decodeResult(buff, width, height);
		else{
			result = null;
			Logger.error("不允许解码："+res);
		}
		return result;
	}

	private void setExposure(int exposure) {
		reader.setInt(310, exposure);
	}

	private void allocBuffers(int width, int height) {
		int newSize = width * height;
		if (pixels == null || pixels.length != newSize) {
			pixels = new byte[newSize];
			buffer = ByteBuffer.allocateDirect(newSize);
		}

	}
	
	public static QuasavexDecoder getInstance(){
		if(instance == null){
			instance = new QuasavexDecoderImpl();
		}
		return instance;
	}
	
	private ScanResult decodeBuffer(byte[] raw, int width, int height) {
		ScanResult ret = null;
		try {
			allocBuffers(width, height);
			buffer.rewind();
			buffer.put(raw, 0, width * height);
			buffer.rewind();
			ret = decodeFrame(buffer, width, height, width);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public ScanResult decode(byte[] imgData, int width, int height) {
		return decodeBuffer(imgData, width, height);
	}

	@Override
	public void release() {
		reader.destroyHandle();
	}

	@Override
	public void init(String decodeFormats, int timeLimit, boolean isMirrorScan) {
		reader.destroyHandle();
		reader.createHandle();
		// 读取参数9的值，异或变换后写回
		int key = reader.getValue(9, 0);
		reader.setInt(9, key ^ 0xA16CB7F2);
		reader.setInt(146, 0);
		reader.setInt(165, 0);
		reader.setInt(31, 0);
		this.isMirrorScan = isMirrorScan;
		if(decodeFormats.toUpperCase().equals(BarcodeFormat.BARCODE_ALL)){
			BarcodeFormatUtils.enableAllDecoders(true);
		}else{
			BarcodeFormatUtils.enableAllDecoders(false);
			BarcodeFormatUtils.enableDecodeFormats(decodeFormats, true);
		}
	}

}
