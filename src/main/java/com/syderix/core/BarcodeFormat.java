package com.syderix.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 条码格式。名称即客户端 decodeformat 中的写法，也是 ScanResult 中的格式名；
 * ZXing 能读的格式对应 ZXing 自己的格式，其余只由 Codecorp 解码库读取。
 */
public enum BarcodeFormat {
	/**
	 * The constant's name is what clients write in decodeformat and what ScanResult reports: "QR",
	 * not ZXing's QR_CODE.
	 */
	QR(com.google.zxing.BarcodeFormat.QR_CODE),
	DATAMATRIX(com.google.zxing.BarcodeFormat.DATA_MATRIX),
	AZTEC(com.google.zxing.BarcodeFormat.AZTEC),
	PDF417(com.google.zxing.BarcodeFormat.PDF_417),
	MAXICODE(com.google.zxing.BarcodeFormat.MAXICODE),
	UPCA(com.google.zxing.BarcodeFormat.UPC_A),
	UPCE(com.google.zxing.BarcodeFormat.UPC_E),
	EAN8(com.google.zxing.BarcodeFormat.EAN_8),
	EAN13(com.google.zxing.BarcodeFormat.EAN_13),
	CODE39(com.google.zxing.BarcodeFormat.CODE_39),
	CODE93(com.google.zxing.BarcodeFormat.CODE_93),
	CODE128(com.google.zxing.BarcodeFormat.CODE_128),
	CODABAR(com.google.zxing.BarcodeFormat.CODABAR),
	ITF(com.google.zxing.BarcodeFormat.ITF),
	RSS_14(com.google.zxing.BarcodeFormat.RSS_14),
	RSS_EXPANDED(com.google.zxing.BarcodeFormat.RSS_EXPANDED),
	/**
	 * These carry no ZXing format, so toZxing drops them; fromZxing(null) matches the first of
	 * them, BC412.
	 */
	BC412, CODE11, Code32, Code49, CodablockF, GridMatrix, HanXin, HongKong2of5, IATA2of5,
	Matrix2of5, MicroPDF417, MSIPlessy, NEC2of5, Pharmacode, Plessy, QRMicro, Straight2of5,
	Telepen, Trioptic, AustraliaPost, CanadaPost, DutchPost, JapanPost, KoreaPost, RoyalMail,
	USPSIntelligentMail, USPSPlanet, USPSPostnet, UPU,
	/**
	 * The group names also carry no ZXing format.
	 */
	BARCODE_1D, BARCODE_2D, BARCODE_ALL, Others;

	final com.google.zxing.BarcodeFormat zxingFormat;

	BarcodeFormat() {
		this(null);
	}

	BarcodeFormat(com.google.zxing.BarcodeFormat zxingFormat) {
		this.zxingFormat = zxingFormat;
	}

	/**
	 * Any ZXing format that is not listed here comes back as Others.
	 */
	public static BarcodeFormat fromZxing(com.google.zxing.BarcodeFormat format) {
		for (BarcodeFormat value : values()) {
			if (value.zxingFormat == format) {
				return value;
			}
		}
		return Others;
	}

	/**
	 * ZXing 的格式，略去 ZXing 读不了的格式
	 */
	public static Collection<com.google.zxing.BarcodeFormat> toZxing(Collection<BarcodeFormat> formats) {
		// Keeps the input order and any duplicates. An empty input, or one of only non-ZXing
		// formats, gives an empty list.
		Collection<com.google.zxing.BarcodeFormat> zxingFormats = new ArrayList<com.google.zxing.BarcodeFormat>();
		for (BarcodeFormat format : formats) {
			if (format.zxingFormat != null) {
				zxingFormats.add(format.zxingFormat);
			}
		}
		return zxingFormats;
	}
}
