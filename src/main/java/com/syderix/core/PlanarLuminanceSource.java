package com.syderix.core;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 摄像头预览帧（YUV 平面数据）的亮度源，即 ZXing 的 PlanarYUVLuminanceSource
 */
public final class PlanarLuminanceSource extends LuminanceSource {

	private final PlanarYUVLuminanceSource source;

	public PlanarLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height, boolean reverseHorizontal) {
		super(width, height);
		source = new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, reverseHorizontal);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}

	public int[] renderThumbnail() {
		return source.renderThumbnail();
	}

	public int getThumbnailWidth() {
		return source.getThumbnailWidth();
	}

	public int getThumbnailHeight() {
		return source.getThumbnailHeight();
	}
}
