package com.syderix.core;

import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;

/**
 * 二值化后的图像，即 ZXing 的 BinaryBitmap
 */
public final class ImageBitmap {

	final BinaryBitmap bitmap;

	public ImageBitmap(Binarizer binarizer) {
		bitmap = new BinaryBitmap(binarizer);
	}
}
