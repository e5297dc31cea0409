/*
 * Converts between integer scanner type codes, ZBar symbol codes and the app's BarcodeFormat enum,
 * and switches decoders on or off from a comma-separated format list. The list can drive three
 * decoding back ends: a ZXing MultiFormatReader through possible-format hints, a ZBar ImageScanner
 * through per-symbology ENABLE config, and ScannerConfig symbology settings objects applied one by
 * one. All three list parsers work the same way. They split on commas, trim and upper-case each
 * token, and then match it against single format names or against the all, 1D and 2D keywords
 * through three private predicates. The class keeps no mutable state. Two small helpers decode
 * bytes as UTF-8 text and strip one byte from each end of an array.
 */
package com.syderix.decode;

import android.util.Log;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.syderix.core.BarcodeFormat;
import com.quasavex.ScannerConfig;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/**
 * 条码格式工具类
 */

public class BarcodeFormatUtils {

	/**
	 * Log tag taken from the class's simple name, used by the Log.d calls in applyPossibleFormats
	 * and enableDecodeFormats.
	 */
	private static final String TAG = BarcodeFormatUtils.class.getSimpleName();

	/**
	 * Maps an integer flag value to a BarcodeFormat by exact equality, trying each listed constant
	 * in order. The value is never tested bit by bit, so any value that is not listed, including
	 * zero or a negative number, falls through to Others. Several distinct values map to one
	 * format: 131072 and 131584 both return EAN13, and 64 and 16777216 both return BARCODE_2D.
	 */
	public static BarcodeFormat getFormatFromFlags(final int flags){
		// Others is the result for any value that no branch matches.
		BarcodeFormat barcodeFormat = BarcodeFormat.Others;
		if(2 == flags){
			barcodeFormat = BarcodeFormat.DATAMATRIX;
		} else if(4 == flags){
			barcodeFormat = BarcodeFormat.QR;
		} else if(8 == flags){
			barcodeFormat = BarcodeFormat.AZTEC;
		} else if(32 == flags){
			barcodeFormat = BarcodeFormat.PDF417;
		} else if(64 == flags){
			barcodeFormat = BarcodeFormat.BARCODE_2D;
		} else if(1024 == flags){
			barcodeFormat = BarcodeFormat.CODE39;
		} else if(2048 == flags){
			barcodeFormat = BarcodeFormat.ITF;
		} else if(4096 == flags){
			barcodeFormat = BarcodeFormat.CODABAR;
		} else if(8192 == flags){
			barcodeFormat = BarcodeFormat.CODE128;
		} else if(16384 == flags){
			barcodeFormat = BarcodeFormat.CODE93;
		} else if(32768 == flags){
			barcodeFormat = BarcodeFormat.UPCA;
		} else if(65536 == flags){
			barcodeFormat = BarcodeFormat.UPCE;
		} else if(131072 == flags){
			barcodeFormat = BarcodeFormat.EAN13;
		} else if(262144 == flags){
			barcodeFormat = BarcodeFormat.EAN8;
		} else if(524288 == flags){
			barcodeFormat = BarcodeFormat.RSS_14;
		} else if(131584 == flags){
			barcodeFormat = BarcodeFormat.EAN13;
		} else if(16777216 == flags){
			barcodeFormat = BarcodeFormat.BARCODE_2D;
		} else if(65792 == flags){
			barcodeFormat = BarcodeFormat.UPCE;
		} else if(8448 == flags){
			barcodeFormat = BarcodeFormat.CODE128;
		} else if(8320 == flags){
			barcodeFormat = BarcodeFormat.CODE128;
		} else if(524544 == flags){
			barcodeFormat = BarcodeFormat.RSS_14;
		} else if(2097408 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(4194816 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(8389120 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(262272 == flags){
			barcodeFormat = BarcodeFormat.EAN8;
		} else if(524416 == flags){
			barcodeFormat = BarcodeFormat.RSS_14;
		} else if(131328 == flags){
			barcodeFormat = BarcodeFormat.EAN13;
		} else if(33024 == flags){
			barcodeFormat = BarcodeFormat.UPCA;
		} else if(32896 == flags){
			barcodeFormat = BarcodeFormat.UPCA;
		} else if(8388736 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(1048704 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(4194432 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(262400 == flags){
			barcodeFormat = BarcodeFormat.EAN8;
		} else if(524800 == flags){
			barcodeFormat = BarcodeFormat.RSS_14;
		} else if(1048832 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(4194560 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(33280 == flags){
			barcodeFormat = BarcodeFormat.UPCA;
		} else if(2097664 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(131200 == flags){
			barcodeFormat = BarcodeFormat.EAN13;
		} else if(262656 == flags){
			barcodeFormat = BarcodeFormat.EAN8;
		} else if(33554432 == flags){
			barcodeFormat = BarcodeFormat.BARCODE_2D;
		} else if(8704 == flags){
			barcodeFormat = BarcodeFormat.CODE128;
		} else if(65664 == flags){
			barcodeFormat = BarcodeFormat.UPCE;
		} else if(66048 == flags){
			barcodeFormat = BarcodeFormat.UPCE;
		} else if(67108864 == flags){
			barcodeFormat = BarcodeFormat.BARCODE_2D;
		} else if(134217728 == flags){
			barcodeFormat = BarcodeFormat.BARCODE_2D;
		} else if(8388608 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(1049088 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(4194304 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(8388864 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(1048576 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(2097152 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if(2097280 == flags){
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		}
		return barcodeFormat;
	}

	/**
	 * Parses a decimal ZBar symbol type code and maps it to a BarcodeFormat, returning Others when
	 * no branch matches. Integer.parseInt throws NumberFormatException for null, empty or
	 * non-numeric text, and nothing here catches it, so callers must pass a string of digits.
	 */
	public static BarcodeFormat parseFormatFromCode(String typeFormat) {
		BarcodeFormat barcodeFormat = BarcodeFormat.Others;
		// parseInt accepts a leading sign, so "-1" parses and maps to Others unless a Symbol
		// constant happens to equal it.
		int type = Integer.parseInt(typeFormat);
		// Compares against ZBar's Symbol int constants in order; the first equal constant wins and
		// the remaining branches are skipped.
		if (Symbol.CODE128 == type) {
			barcodeFormat = BarcodeFormat.CODE128;
		} else if (Symbol.CODE39 == type) {
			barcodeFormat = BarcodeFormat.CODE39;
		} else if (Symbol.CODE93 == type) {
			barcodeFormat = BarcodeFormat.CODE93;
		} else if (Symbol.DATABAR == type) {
			barcodeFormat = BarcodeFormat.RSS_14;
		} else if (Symbol.EAN13 == type) {
			barcodeFormat = BarcodeFormat.EAN13;
		} else if (Symbol.EAN8 == type) {
			barcodeFormat = BarcodeFormat.EAN8;
		} else if (Symbol.PDF417 == type) {
			barcodeFormat = BarcodeFormat.PDF417;
		} else if (Symbol.QRCODE == type) {
			barcodeFormat = BarcodeFormat.QR;
		} else if (Symbol.UPCA == type) {
			barcodeFormat = BarcodeFormat.UPCA;
		} else if (Symbol.UPCE == type) {
			barcodeFormat = BarcodeFormat.UPCE;
		} else if (Symbol.ISBN10 == type) {
			// ZBar's ISBN-10 and ISBN-13 types both collapse onto EAN13, so the returned value
			// cannot tell them apart from a plain EAN-13.
			barcodeFormat = BarcodeFormat.EAN13;
		} else if (Symbol.ISBN13 == type) {
			barcodeFormat = BarcodeFormat.EAN13;
		} else if (Symbol.I25 == type) {
			barcodeFormat = BarcodeFormat.IATA2of5;
		} else if (Symbol.DATABAR_EXP == type) {
			barcodeFormat = BarcodeFormat.RSS_EXPANDED;
		} else if (Symbol.CODABAR == type) {
			barcodeFormat = BarcodeFormat.CODABAR;
		}
		return barcodeFormat;
	}

	/**
	 * Decodes raw bytes as UTF-8 text, falling back to the platform default charset if that call
	 * fails.
	 */
	public static String bytesToString(byte[] byteArray){
		String typeFormat;
		try {
			// The charset is named by string, so this constructor declares
			// UnsupportedEncodingException. Malformed UTF-8 does not throw; the String constructor
			// substitutes replacement characters, so the catch only runs when the call itself
			// fails.
			typeFormat = new String(byteArray, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback path using the default charset; the exception above is printed, not
			// rethrown. A null array still throws here, outside the try.
			typeFormat = new String(byteArray);
		}
		return  typeFormat;
	}
	/**
	 * Sets the decode formats as possible-format hints
	 * on the given reader.
	 * @param reader the reader whose hints are set
	 * @param decodeFormat a comma separated list of formats
	 *                     to be used
	 */
	public static void applyPossibleFormats(MultiFormatReader reader,
											String decodeFormat){

		// A new EnumMap is built on every call, so whatever hints the reader had before are
		// replaced rather than merged. Only POSSIBLE_FORMATS is put in it.
		Map<DecodeHintType,Object> hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);

		// A HashSet, so a format requested more than once, directly or through a keyword, appears
		// only once. For example, a token naming QR plus the 2D keyword yields five 2D entries,
		// not six.
		Collection<BarcodeFormat> allBarcodeFormats = new HashSet<>();

		// String.split drops trailing empty strings but keeps inner ones, so "a,,b" gives an empty
		// middle token that matches no block. An empty input gives one empty token and therefore
		// an empty format set. A null input throws NullPointerException before anything is set.
		String[] barcodeFormats = decodeFormat.split(",");

		for (int i = 0; i < barcodeFormats.length; i++) {

			// Trimming removes spaces around the commas, so a list typed with spaces after each
			// comma still matches.
			String tempBarcodeFormat = barcodeFormats[i].trim().toUpperCase();

			// Logs each normalized token with its index, which shows exactly how the input list
			// was split.
			Log.d(TAG, "format[" + i + "] = " + tempBarcodeFormat);

			//UPC A
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.UPCA.toString())) {
				// Reached for an explicit UPCA token or for either the all or the 1D keyword. The
				// blocks are independent ifs, so one token can add several formats. The 1D keyword
				// adds the eleven linear formats from UPCA to RSS_EXPANDED, the 2D keyword the
				// five from QR to MAXICODE, and the all keyword all sixteen.
				allBarcodeFormats.add (BarcodeFormat.UPCA);
			}

			//UPC E
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.UPCE.toString())) {
				allBarcodeFormats.add (BarcodeFormat.UPCE);
			}

			//EAN8
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.EAN8.toString())) {
				allBarcodeFormats.add (BarcodeFormat.EAN8);
			}

			//EAN13
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.EAN13.toString())) {
				allBarcodeFormats.add (BarcodeFormat.EAN13);
			}

			//code39
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODE39.toString())) {
				allBarcodeFormats.add (BarcodeFormat.CODE39);
			}

			//code93
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODE93.toString())) {
				allBarcodeFormats.add (BarcodeFormat.CODE93);
			}

			//code128
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODE128.toString())) {
				allBarcodeFormats.add (BarcodeFormat.CODE128);
			}

			//codabar
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODABAR.toString())) {
				allBarcodeFormats.add (BarcodeFormat.CODABAR);
			}

			//itf
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.ITF.toString())) {
				allBarcodeFormats.add (BarcodeFormat.ITF);
			}

			//RSS-14
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.RSS_14.toString())) {
				allBarcodeFormats.add (BarcodeFormat.RSS_14);
			}

			//RSS-Expanded
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode1D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.RSS_EXPANDED.toString())) {
				allBarcodeFormats.add (BarcodeFormat.RSS_EXPANDED);
			}

			//QR Code
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode2D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.QR.toString())) {
				// The 2D blocks test isBarcode2D instead of isBarcode1D, so the 1D keyword never
				// adds QR, DATAMATRIX, AZTEC, PDF417 or MAXICODE.
				allBarcodeFormats.add (BarcodeFormat.QR);
			}

			//Data Matrix
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode2D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.DATAMATRIX.toString())) {
				allBarcodeFormats.add (BarcodeFormat.DATAMATRIX);
			}

			//Aztec Code
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode2D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.AZTEC.toString())) {
				allBarcodeFormats.add (BarcodeFormat.AZTEC);
			}

			//PDF417
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode2D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.PDF417.toString())) {
				allBarcodeFormats.add (BarcodeFormat.PDF417);
			}

			//MaxiCode
			if (isAllFormat(tempBarcodeFormat) ||
					isBarcode2D(tempBarcodeFormat) ||
					tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.MAXICODE.toString())) {
				allBarcodeFormats.add (BarcodeFormat.MAXICODE);
			}

		}


		// BarcodeFormat.toZxing converts the app formats into the ZXing format type before they go
		// into the hints. If no token matched, an empty collection is passed.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.toZxing(allBarcodeFormats));
		// The hint map is logged and then handed to the reader. MultiFormatReader.setHints
		// rebuilds its internal reader list from these hints, so it must be called only after the
		// map is filled.
		Log.d(TAG, "hints:" + hints);

		//set multiformat reader options
		reader.setHints(hints);


	}

	/**
	 * Applies the given flag to the symbology settings
	 * of every listed decode format.
	 * @param decodeFormat a comma separated list of formats
	 *                     to be used
	 * @param flag the value applied to each matching symbology's settings
	 */
	public static void enableDecodeFormats(String decodeFormat, boolean flag){

		// Uses the same list syntax as applyPossibleFormats. A null list throws here, before any
		// settings object is applied.
		String[] enableBarCodeFormat = decodeFormat.split(",");

		// For an empty input string, split still returns one empty token; that token matches no
		// block, so nothing is applied.
		if(enableBarCodeFormat != null && enableBarCodeFormat.length >0){

			// Logs the raw list together with its token count.
			Log.d(TAG, "decodeFormat " + decodeFormat + ", size :" + enableBarCodeFormat.length);

			for (String asEnableBarCodeFormat : enableBarCodeFormat) {
				// Tokens are upper-cased because the tests below use equals against each format's
				// upper-cased toString(), not equalsIgnoreCase. Without this step, a lower-case
				// name would match nothing.
				String tempBarcodeFormat = asEnableBarCodeFormat.trim().toUpperCase();

				// Each block builds a fresh settings object, sets its field or fields from flag
				// and calls apply(). The blocks are independent, so the all keyword runs every
				// block and applies each settings class in the order listed. Aztec is tied to the
				// 2D keyword.
				if(tempBarcodeFormat.equals(BarcodeFormat.AZTEC.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.AztecSettings settings = new ScannerConfig.SymbologySettings.AztecSettings();
					settings.enabled = flag;
					settings.apply();
				}

				// BC412 and most symbologies below belong to the 1D keyword. Only nine are tied to
				// isBarcode2D: Aztec, DataMatrix, GridMatrix, HanXin, MaxiCode, MicroPDF417,
				// QRMicro, PDF417 and QR.
				if(tempBarcodeFormat.equals(BarcodeFormat.BC412.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.BC412Settings settings = new ScannerConfig.SymbologySettings.BC412Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CODE11.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Code11Settings settings = new ScannerConfig.SymbologySettings.Code11Settings();
					settings.enabled = flag;
					// Code 11 always gets its checksum disabled and its flag cleared, whatever
					// flag is passed; only enabled follows the argument.
					settings.checksum = ScannerConfig.SymbologySettings.Code11Checksum.Code11PropertiesChecksum_Disabled;
					settings.flag = false;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CODE128.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Code128Settings settings = new ScannerConfig.SymbologySettings.Code128Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Code32.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Code32Settings settings = new ScannerConfig.SymbologySettings.Code32Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CODE39.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Code39Settings settings = new ScannerConfig.SymbologySettings.Code39Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Code49.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Code49Settings settings = new ScannerConfig.SymbologySettings.Code49Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CODE93.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Code93Settings settings = new ScannerConfig.SymbologySettings.Code93Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CODABAR.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.CodabarSettings settings = new ScannerConfig.SymbologySettings.CodabarSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CodablockF.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.CodablockFSettings settings = new ScannerConfig.SymbologySettings.CodablockFSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.DATAMATRIX.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.DataMatrixSettings settings = new ScannerConfig.SymbologySettings.DataMatrixSettings();
					settings.enabled = flag;
					// DataMatrix is the only block here that sets both enabled and flag from the
					// argument.
					settings.flag = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.EAN13.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.EAN13Settings settings = new ScannerConfig.SymbologySettings.EAN13Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.EAN8.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.EAN8Settings settings = new ScannerConfig.SymbologySettings.EAN8Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.GridMatrix.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.GridMatrixSettings settings = new ScannerConfig.SymbologySettings.GridMatrixSettings();
					settings.enabled = flag;
					settings.apply();
				}

				// DataBar has one settings class, so a token naming either RSS_14 or RSS_EXPANDED
				// sets all eight options together. The two variants cannot be switched separately
				// through this method.
				if(tempBarcodeFormat.equals(BarcodeFormat.RSS_14.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat) ||
						tempBarcodeFormat.equals(BarcodeFormat.RSS_EXPANDED.toString().toUpperCase())){
					ScannerConfig.SymbologySettings.DataBarSettings settings = new ScannerConfig.SymbologySettings.DataBarSettings();
					settings.option8 = flag;
					settings.option5 = flag;
					settings.option6 = flag;
					settings.option7 = flag;
					settings.option3 = flag;
					settings.option4 = flag;
					settings.option1 = flag;
					settings.option2 = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.HanXin.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.HanXinSettings settings = new ScannerConfig.SymbologySettings.HanXinSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.HongKong2of5.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.HongKong2of5Settings settings = new ScannerConfig.SymbologySettings.HongKong2of5Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.IATA2of5.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.IATA2of5Settings settings = new ScannerConfig.SymbologySettings.IATA2of5Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.ITF.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Interleaved2of5Settings settings = new ScannerConfig.SymbologySettings.Interleaved2of5Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.MAXICODE.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.MaxiCodeSettings settings = new ScannerConfig.SymbologySettings.MaxiCodeSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Matrix2of5.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Matrix2of5Settings settings = new ScannerConfig.SymbologySettings.Matrix2of5Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.MicroPDF417.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.MicroPDF417Settings settings = new ScannerConfig.SymbologySettings.MicroPDF417Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.QRMicro.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.MicroQRSettings settings = new ScannerConfig.SymbologySettings.MicroQRSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.MSIPlessy.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.MSIPlesseySettings settings = new ScannerConfig.SymbologySettings.MSIPlesseySettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.NEC2of5.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.NEC2of5Settings settings = new ScannerConfig.SymbologySettings.NEC2of5Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.PDF417.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.PDF417Settings settings = new ScannerConfig.SymbologySettings.PDF417Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Pharmacode.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.PharmacodeSettings settings = new ScannerConfig.SymbologySettings.PharmacodeSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Plessy.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.PlesseySettings settings = new ScannerConfig.SymbologySettings.PlesseySettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.QR.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode2D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.QRSettings settings = new ScannerConfig.SymbologySettings.QRSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Straight2of5.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.Straight2of5Settings settings = new ScannerConfig.SymbologySettings.Straight2of5Settings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Telepen.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.TelepenSettings settings = new ScannerConfig.SymbologySettings.TelepenSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.Trioptic.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.TriopticSettings settings = new ScannerConfig.SymbologySettings.TriopticSettings();
					settings.inverted = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.UPCA.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.UPCASettings settings = new ScannerConfig.SymbologySettings.UPCASettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.UPCE.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.UPCESettings settings = new ScannerConfig.SymbologySettings.UPCESettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.AustraliaPost.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.AustraliaPostSettings settings = new ScannerConfig.SymbologySettings.AustraliaPostSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.CanadaPost.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.CanadaPostSettings settings = new ScannerConfig.SymbologySettings.CanadaPostSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.DutchPost.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.DutchPostSettings settings = new ScannerConfig.SymbologySettings.DutchPostSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.DutchPost.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.DutchPostSettings settings = new ScannerConfig.SymbologySettings.DutchPostSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.JapanPost.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.JapanPostSettings settings = new ScannerConfig.SymbologySettings.JapanPostSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.KoreaPost.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.KoreaPostSettings settings = new ScannerConfig.SymbologySettings.KoreaPostSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.RoyalMail.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.RoyalMailSettings settings = new ScannerConfig.SymbologySettings.RoyalMailSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.USPSIntelligentMail.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.USPSIntelligentMailSettings settings = new ScannerConfig.SymbologySettings.USPSIntelligentMailSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.USPSPlanet.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.USPSPlanetSettings settings = new ScannerConfig.SymbologySettings.USPSPlanetSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.USPSPostnet.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.USPSPostnetSettings settings = new ScannerConfig.SymbologySettings.USPSPostnetSettings();
					settings.enabled = flag;
					settings.apply();
				}

				if(tempBarcodeFormat.equals(BarcodeFormat.UPU.toString().toUpperCase()) ||
						isAllFormat(tempBarcodeFormat) ||
						isBarcode1D(tempBarcodeFormat)){
					ScannerConfig.SymbologySettings.UPUSettings settings = new ScannerConfig.SymbologySettings.UPUSettings();
					settings.enabled = flag;
					settings.apply();
				}

			}
		}
	}



	/**
	 * Sets ZBar's ENABLE config to 1 for one symbol type on the given scanner. It only adds to
	 * what is already enabled and never disables anything.
	 */
	private static void enableSymbology(ImageScanner scanner, int type){
		scanner.setConfig(type, Config.ENABLE, 1);
	}

	/**
	 * 设置barcode 格式
	 */
	public static void configureScannerSymbols(ImageScanner scanner,
											   String decodeFormat){

		// A null list throws at this split, before the scanner is touched. The next call disables
		// every symbology through type 0, so afterwards only the formats named in the list are on.
		// The enables in the loop must follow that call, or it would wipe them out.
		String[] barcodeFormats = decodeFormat.split(",");

		//关闭所有
		scanner.setConfig(0, Config.ENABLE, 0);

		// Every branch only enables, so the order of names in the list does not change the final
		// scanner state.
		for (int i = 0; i < barcodeFormats.length; i++) {
			String tempBarcodeFormat = barcodeFormats[i].trim().toUpperCase();

			// Only ten ZBar types have a branch here; any other name, such as Codabar or Aztec,
			// enables nothing. The 1D keyword enables eight linear types: CODE128, CODE39, CODE93,
			// DATABAR, EAN13, EAN8, UPCA and UPCE.
			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODE128.toString())||
					isBarcode1D(tempBarcodeFormat)){

				enableSymbology(scanner, Symbol.CODE128);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODE39.toString())||
					isBarcode1D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.CODE39);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.CODE93.toString())||
					isBarcode1D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.CODE93);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.RSS_14.toString())||
					isBarcode1D(tempBarcodeFormat)){
				// DataBar (RSS-14)
				enableSymbology(scanner, Symbol.DATABAR);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.EAN13.toString())||
					isBarcode1D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.EAN13);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.EAN8.toString())||
					isBarcode1D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.EAN8);
			}

			// In this method the 2D keyword enables only PDF417 and QRCODE.
			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.PDF417.toString())||
					isBarcode2D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.PDF417);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.QR.toString())||
					isBarcode2D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.QRCODE);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.UPCA.toString())||
					isBarcode1D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.UPCA);
			}

			if(tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.UPCE.toString())||
					isBarcode1D(tempBarcodeFormat)){
				enableSymbology(scanner, Symbol.UPCE);
			}

			// The all keyword takes no individual branch above because none of them test
			// isAllFormat.
			if(isAllFormat(tempBarcodeFormat)){
				// NONE addresses every ZBar symbology at once. This reverses the blanket disable,
				// so ZBar decodes all its types, including those with no branch above.
				enableSymbology(scanner, Symbol.NONE);
			}


		}

	}

	/**
	 * Sets each ScannerConfig symbology class used by enableDecodeFormats to one value, without
	 * parsing a list. Each block creates a settings object, assigns decode and calls apply()
	 * immediately. If one apply throws, the symbologies handled before it have already changed.
	 */
	public static void enableAllDecoders(boolean decode) {
		{
			ScannerConfig.SymbologySettings.AztecSettings settings = new ScannerConfig.SymbologySettings.AztecSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.BC412Settings settings = new ScannerConfig.SymbologySettings.BC412Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Code11Settings settings = new ScannerConfig.SymbologySettings.Code11Settings();
			settings.enabled = decode;
			settings.checksum = ScannerConfig.SymbologySettings.Code11Checksum.Code11PropertiesChecksum_Disabled;
			settings.flag = false;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Code128Settings settings = new ScannerConfig.SymbologySettings.Code128Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Code32Settings settings = new ScannerConfig.SymbologySettings.Code32Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Code39Settings settings = new ScannerConfig.SymbologySettings.Code39Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Code49Settings settings = new ScannerConfig.SymbologySettings.Code49Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Code93Settings settings = new ScannerConfig.SymbologySettings.Code93Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.CodabarSettings settings = new ScannerConfig.SymbologySettings.CodabarSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.CodablockFSettings settings = new ScannerConfig.SymbologySettings.CodablockFSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.DataMatrixSettings settings = new ScannerConfig.SymbologySettings.DataMatrixSettings();
			// As in enableDecodeFormats, DataMatrix has both enabled and flag driven by the
			// argument.
			settings.enabled = decode;
			settings.flag = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.EAN13Settings settings = new ScannerConfig.SymbologySettings.EAN13Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.EAN8Settings settings = new ScannerConfig.SymbologySettings.EAN8Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.GridMatrixSettings settings = new ScannerConfig.SymbologySettings.GridMatrixSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			// All eight DataBar options follow the argument together, matching the RSS branch of
			// enableDecodeFormats.
			ScannerConfig.SymbologySettings.DataBarSettings settings = new ScannerConfig.SymbologySettings.DataBarSettings();
			settings.option8 = decode;
			settings.option5 = decode;
			settings.option6 = decode;
			settings.option7 = decode;
			settings.option3 = decode;
			settings.option4 = decode;
			settings.option1 = decode;
			settings.option2 = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.HanXinSettings settings = new ScannerConfig.SymbologySettings.HanXinSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.HongKong2of5Settings settings = new ScannerConfig.SymbologySettings.HongKong2of5Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.IATA2of5Settings settings = new ScannerConfig.SymbologySettings.IATA2of5Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Interleaved2of5Settings settings = new ScannerConfig.SymbologySettings.Interleaved2of5Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.MaxiCodeSettings settings = new ScannerConfig.SymbologySettings.MaxiCodeSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Matrix2of5Settings settings = new ScannerConfig.SymbologySettings.Matrix2of5Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.MicroPDF417Settings settings = new ScannerConfig.SymbologySettings.MicroPDF417Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.MicroQRSettings settings = new ScannerConfig.SymbologySettings.MicroQRSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.MSIPlesseySettings settings = new ScannerConfig.SymbologySettings.MSIPlesseySettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.NEC2of5Settings settings = new ScannerConfig.SymbologySettings.NEC2of5Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.PDF417Settings settings = new ScannerConfig.SymbologySettings.PDF417Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.PharmacodeSettings settings = new ScannerConfig.SymbologySettings.PharmacodeSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.PlesseySettings settings = new ScannerConfig.SymbologySettings.PlesseySettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.QRSettings settings = new ScannerConfig.SymbologySettings.QRSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.Straight2of5Settings settings = new ScannerConfig.SymbologySettings.Straight2of5Settings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.TelepenSettings settings = new ScannerConfig.SymbologySettings.TelepenSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			// Trioptic is set through its inverted field; every other class here except DataBar
			// assigns enabled.
			ScannerConfig.SymbologySettings.TriopticSettings settings = new ScannerConfig.SymbologySettings.TriopticSettings();
			settings.inverted = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.UPCASettings settings = new ScannerConfig.SymbologySettings.UPCASettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.UPCESettings settings = new ScannerConfig.SymbologySettings.UPCESettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.AustraliaPostSettings settings = new ScannerConfig.SymbologySettings.AustraliaPostSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.CanadaPostSettings settings = new ScannerConfig.SymbologySettings.CanadaPostSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.DutchPostSettings settings = new ScannerConfig.SymbologySettings.DutchPostSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.JapanPostSettings settings = new ScannerConfig.SymbologySettings.JapanPostSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.KoreaPostSettings settings = new ScannerConfig.SymbologySettings.KoreaPostSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.RoyalMailSettings settings = new ScannerConfig.SymbologySettings.RoyalMailSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.USPSIntelligentMailSettings settings = new ScannerConfig.SymbologySettings.USPSIntelligentMailSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.USPSPlanetSettings settings = new ScannerConfig.SymbologySettings.USPSPlanetSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.USPSPostnetSettings settings = new ScannerConfig.SymbologySettings.USPSPostnetSettings();
			settings.enabled = decode;
			settings.apply();
		}

		{
			ScannerConfig.SymbologySettings.UPUSettings settings = new ScannerConfig.SymbologySettings.UPUSettings();
			settings.enabled = decode;
			settings.apply();
		}

	}

	/**
	 * Only legacy flag 1 has a mapping, which returns CODE11. Every other value, including 0 and
	 * negatives, returns Others.
	 */
	public static BarcodeFormat formatFromLegacyFlag(int legacyFlag) {

		BarcodeFormat barcodeFormat = BarcodeFormat.Others;

		switch (legacyFlag) {
			case 1:
				barcodeFormat = BarcodeFormat.CODE11;
				break;
			default:
				break;
		}
		return barcodeFormat;
	}

	/**
	 * 是否支持所有的条码类型
	 */
	private static boolean isAllFormat(String tempBarcodeFormat){
		// True only when the token equals the all-formats keyword's toString(), ignoring case. It
		// is shared by all three list parsers.
		return tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.BARCODE_ALL.toString());
	}

	/**
	 * 去除data中前后各多的一个byte值
	 */
	public static byte[] trimFrame(byte[] originalByteData){
		// Strips one byte from each end: a 5-byte input becomes the 3 bytes at indices 1 to 3. A
		// 2-byte input returns an empty array. A shorter input makes the size negative and throws
		// NegativeArraySizeException, and null throws NullPointerException.
		byte[] result = new byte[originalByteData.length - 2];
		// Copies length minus 2 bytes, starting at source index 1, into the start of the new
		// array.
		System.arraycopy(originalByteData, 1, result, 0, originalByteData.length - 2);
		return result;
	}

	/**
	 * 是否支持所有的1D
	 */
	private static boolean isBarcode1D(String tempBarcodeFormat){
		// True only for the 1D keyword itself; a token naming a single linear format, such as Code
		// 128, does not match.
		return tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.BARCODE_1D.toString());
	}

	/**
	 * 是否支持所有的2D
	 */
	private static boolean isBarcode2D(String tempBarcodeFormat){
		// True only for the 2D keyword, compared case-insensitively like the other two predicates.
		return tempBarcodeFormat.equalsIgnoreCase(BarcodeFormat.BARCODE_2D.toString());
	}


}
