package com.syderix.core;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 多格式条码读取器，由 ZXing 的 MultiFormatReader 读取
 */
public final class FormatReader {

	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * POSSIBLE_FORMATS 中为 BarcodeFormat，转换为 ZXing 的格式
	 */
	public void setHints(Map<DecodeHintType, Object> hints) {
		Map<DecodeHintType, Object> zxingHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		zxingHints.putAll(hints);
		Object formats = hints.get(DecodeHintType.POSSIBLE_FORMATS);
		if (formats != null) {
			Collection<com.google.zxing.BarcodeFormat> zxingFormats = new ArrayList<com.google.zxing.BarcodeFormat>();
			for (Object format : (Collection<?>) formats) {
				com.google.zxing.BarcodeFormat zxingFormat = ((BarcodeFormat) format).zxingFormat;
				if (zxingFormat != null) {
					zxingFormats.add(zxingFormat);
				}
			}
			zxingHints.put(DecodeHintType.POSSIBLE_FORMATS, zxingFormats);
		}
		reader.setHints(zxingHints);
	}

	public DecodeResult decode(ImageBitmap image) throws DecodeNotFoundException {
		try {
			return new DecodeResult(reader.decodeWithState(image.bitmap));
		} catch (NotFoundException e) {
			throw new DecodeNotFoundException();
		}
	}

	public void reset() {
		reader.reset();
	}
}
