package com.syderix.core.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/**
 * 局部阈值二值化，由 ZXing 的 HybridBinarizer 完成
 */
public final class LuminanceBinarizer extends Binarizer {

	private final HybridBinarizer binarizer;

	public LuminanceBinarizer(LuminanceSource source) {
		super(source);
		binarizer = new HybridBinarizer(source);
	}

	@Override
	public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
		return binarizer.getBlackRow(y, row);
	}

	@Override
	public BitMatrix getBlackMatrix() throws NotFoundException {
		return binarizer.getBlackMatrix();
	}

	@Override
	public Binarizer createBinarizer(LuminanceSource source) {
		return new LuminanceBinarizer(source);
	}
}
