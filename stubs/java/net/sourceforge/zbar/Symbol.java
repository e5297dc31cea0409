/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), which no registry serves for a JVM.
 * A symbol that was read, with ZBar's own type numbers.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;
import java.util.Map;

public class Symbol {
    public static final int NONE = 0;
    public static final int EAN8 = 8;
    public static final int UPCE = 9;
    public static final int ISBN10 = 10;
    public static final int UPCA = 12;
    public static final int EAN13 = 13;
    public static final int ISBN13 = 14;
    public static final int I25 = 25;
    public static final int DATABAR = 34;
    public static final int DATABAR_EXP = 35;
    public static final int CODABAR = 38;
    public static final int CODE39 = 39;
    public static final int PDF417 = 57;
    public static final int QRCODE = 64;
    public static final int CODE93 = 93;
    public static final int CODE128 = 128;

    /** ZBar's type of each format that ZXing reads */
    static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<BarcodeFormat, Integer>(BarcodeFormat.class);

    static {
        TYPES.put(BarcodeFormat.EAN_8, EAN8);
        TYPES.put(BarcodeFormat.UPC_E, UPCE);
        TYPES.put(BarcodeFormat.UPC_A, UPCA);
        TYPES.put(BarcodeFormat.EAN_13, EAN13);
        TYPES.put(BarcodeFormat.ITF, I25);
        TYPES.put(BarcodeFormat.RSS_14, DATABAR);
        TYPES.put(BarcodeFormat.RSS_EXPANDED, DATABAR_EXP);
        TYPES.put(BarcodeFormat.CODABAR, CODABAR);
        TYPES.put(BarcodeFormat.CODE_39, CODE39);
        TYPES.put(BarcodeFormat.PDF_417, PDF417);
        TYPES.put(BarcodeFormat.QR_CODE, QRCODE);
        TYPES.put(BarcodeFormat.CODE_93, CODE93);
        TYPES.put(BarcodeFormat.CODE_128, CODE128);
    }

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
