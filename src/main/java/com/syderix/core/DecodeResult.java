package com.syderix.core;

import com.google.zxing.Result;

/**
 * 解码结果
 */
public final class DecodeResult {

	private final Result result;

	DecodeResult(Result result) {
		this.result = result;
	}

	public String getText() {
		return result.getText();
	}

	public BarcodeFormat getFormat() {
		return BarcodeFormat.fromZxing(result.getBarcodeFormat());
	}
}
