/*
 * Exposes a static facade over NativeLib's decoder calls. create() starts a decoder, and
 * setProperty, getProperty and getBytes read or write numbered properties on decoder ID 1. readKey
 * chains these calls to fetch a masked byte block and unmask it into a String through
 * ConverterHelper. Each nested SymbologySettings class holds public fields that stay local until
 * apply() pushes them as numbered integer properties, so callers set fields first and then call
 * apply. All native calls share one lazily created NativeLib, and notifyStatus forwards
 * LicenseStatus values to the listener when one is set.
 */
package com.quasavex;

/**
 * Helper class that wraps calls into native library.
 */
public class ScannerConfig {

    private static ScannerConfig instance = null;
    /**
     * Receives each notifyStatus call; while it is null, statuses are dropped.
     */
    private static StatusListener listener;
    /**
     * Shared by every native call in this class; stays null until getNativeLib first runs.
     */
    private static NativeLib nativeLib;

    public interface StatusListener {
        public void onStatus(LicenseStatus status);
    }

    /**
     * Creates a decoder, reads the mask from property 9, fetches 32 bytes from byte property 32,
     * XORs each byte with the mask and decodes the result as ASCII. The returned array must hold
     * at least 32 entries, otherwise the loop throws ArrayIndexOutOfBoundsException, and a null
     * array throws NullPointerException.
     */
    public static String readKey() {

        // The ID returned by create() is ignored; every later call below uses decoder ID 1.
        create();

        // each byte of the key is masked with the value of property 9
        int key = getProperty(9, 0);
        int numBytes = 32;
        // The second argument goes to CRD_Get2's index parameter and is set equal to the byte
        // count here.
        byte[] keyAscii = getBytes(32, numBytes);

        // The counter is a byte, so numBytes must stay at or below 127; above that, i wraps
        // negative before it reaches the bound.
        for (byte i = 0; i < numBytes; i++) {
            // The XOR promotes to int and the cast keeps only the low 8 bits, so only the mask's
            // low byte matters: 0x41 with mask 0x100 gives 0x141, which casts back to 0x41. The
            // array from native code is overwritten in place.
            keyAscii[i] = (byte) (keyAscii[i] ^ key);
        }

        // Calling into ConverterHelper initialises that class on first use, which loads the
        // Converters library at this point if it is not loaded yet.
        return ConverterHelper.toAscii(keyAscii);
    }

    /**
     * Delivers on the caller's thread; nothing is queued or kept when no listener is set.
     */
    public static void notifyStatus(LicenseStatus status) {
        if (listener != null) {
            listener.onStatus(status);
        }
    }

    /*
     * Creates the decoder.
     */
    private static int create() {
        // Returns the native result unchanged; readKey discards it.
        return getNativeLib().CRD_Create();
    }

    /*
     * Sets properties on the decoder.
     */
    private static int setProperty(int propertyID, int value) {
        // Always targets decoder ID 1, whatever create() returned. The native result is returned,
        // but every apply() below ignores it, so a rejected value goes unreported.
        return getNativeLib().CRD_Set(1, propertyID, value);
    }

    /*
     * Gets properties on the decoder.
     */
    private static int getProperty(int propertyId, int index) {
        // The index is passed straight through to CRD_Get; readKey passes 0 for property 9.
        return getNativeLib().CRD_Get(1, propertyId, index);
    }

    /*
     * Gets properties on the decoder.
     */
    private static byte[] getBytes(int property, int index) {
        // The second parameter is forwarded as CRD_Get2's index argument; the length of the
        // returned array is decided natively.
        return getNativeLib().CRD_Get2(1, property, index);
    }

    /**
     * The first construction of NativeLib runs its static block, which loads the two decoder
     * libraries; later calls reuse the cached object.
     */
    private static NativeLib getNativeLib() {
        if (nativeLib == null) {
            nativeLib = new NativeLib();
        }
        return nativeLib;
    }

    /**
     * The declaration order fixes each constant's position in the all array, so inserting or
     * reordering constants shifts those positions.
     */
    public enum LicenseStatus {
        LicenseStatus_LicenseNotFound,
        LicenseStatus_LicenseDeviceMismatch,
        LicenseStatus_LicenseNetworkError,
        LicenseStatus_LicenseInvalid,
        LicenseStatus_LicenseNotActivated,
        LicenseStatus_LicenseExpired,
        LicenseStatus_LicenseBlocked,
        LicenseStatus_LicenseInternetBlocked,
        LicenseStatus_LicenseBlockedNoCheckin,
        LicenseStatus_LicenseValid;

        /**
         * values() returns a fresh copy on every call. This single array is built once when the
         * enum initialises and is shared, so any element written into it is seen by every user.
         */
        public static final LicenseStatus[] all = LicenseStatus.values();
    }

    public enum LicenseQuery {
        License_GetType,
        License_GetStatusCodeStr,
        License_GetDeviceID,
        License_GetWifiMacAddress,
        License_GetSyncTime,
        License_GetSyncDays
    }

    public enum Resolution {
        Resolution_1920x1080,
        Resolution_1280x720,
        Resolution_640x480,
        Resolution_352x288
    }

    public enum FocusMode {
        Focus_Normal,
        Focus_Fix_Normal,
        Focus_Far,
        Focus_Fix_Far
    }

    /**
     * Each nested settings class keeps its values in public fields, and nothing reaches the
     * decoder until apply() runs. apply writes every property of its class each time, so a later
     * field change needs another apply call.
     */
    public static class SymbologySettings {

        /**
         * The polarity enums are not sent by ordinal: each matching apply maps DarkOnLight to 1,
         * LightOnDark to -1 and Either to 0.
         */
        public enum QRPolarity {
            QRPropertiesPolarity_DarkOnLight,
            QRPropertiesPolarity_LightOnDark,
            QRPropertiesPolarity_Either
        }

        public enum GoCodePolarity {
            GoCodePropertiesPolarity_DarkOnLight,
            GoCodePropertiesPolarity_LightOnDark,
            GoCodePropertiesPolarity_Either
        }

        public enum AztecPolarity {
            AztecPropertiesPolarity_DarkOnLight,
            AztecPropertiesPolarity_LightOnDark,
            AztecPropertiesPolarity_Either
        }

        public enum DataMatrixPolarity {
            DataMatrixPropertiesPolarity_DarkOnLight,
            DataMatrixPropertiesPolarity_LightOnDark,
            DataMatrixPropertiesPolarity_Either
        }

        public enum GridMatrixPolarity {
            GridMatrixPropertiesPolarity_DarkOnLight,
            GridMatrixPropertiesPolarity_LightOnDark,
            GridMatrixPropertiesPolarity_Either
        }

        /**
         * MSIPlesseySettings.apply sends these as 0 to 3, in declaration order.
         */
        public enum MSIPlesseyChecksum {
            MSIPlesseyPropertiesChecksum_Disabled,
            MSIPlesseyPropertiesChecksum_EnabledMod10,
            MSIPlesseyPropertiesChecksum_EnabledMod10_10,
            MSIPlesseyPropertiesChecksum_EnabledMod11_10
        }

        public enum Straight2of5Checksum {
            Straight2of5PropertiesChecksum_Disabled,
            Straight2of5PropertiesChecksum_Enabled,
            Straight2of5PropertiesChecksum_EnabledStripCheckCharacter
        }

        public enum NEC2of5Checksum {
            NEC2of5PropertiesChecksum_Disabled,
            NEC2of5PropertiesChecksum_Enabled,
            NEC2of5PropertiesChecksum_EnabledStripCheckCharacter
        }

        public enum Code39Checksum {
            Code39PropertiesChecksum_Disabled,
            Code39PropertiesChecksum_Enabled,
            Code39PropertiesChecksum_EnabledStripCheckCharacter
        }

        public enum CodabarChecksum {
            CodabarPropertiesChecksum_Disabled,
            CodabarPropertiesChecksum_Enabled,
            CodabarPropertiesChecksum_EnabledStripCheckCharacter
        }

        public enum IATA2of5Checksum {
            IATA2of5PropertiesChecksum_Disabled,
            IATA2of5PropertiesChecksum_Enabled,
            IATA2of5PropertiesChecksum_EnabledStripCheckCharacter
        }

        public enum Matrix2of5Checksum {
            Matrix2of5PropertiesChecksum_Disabled,
            Matrix2of5PropertiesChecksum_Enabled,
            Matrix2of5PropertiesChecksum_EnabledStripCheckCharacter
        }

        public enum Interleaved2of5Checksum {
            Interleaved2of5PropertiesChecksum_Disabled,
            Interleaved2of5PropertiesChecksum_Enabled,
            Interleaved2of5PropertiesChecksum_EnabledStripCheckCharacter
        }

        /**
         * Code11Settings.apply sends these as 0, 1 and 2, in declaration order.
         */
        public enum Code11Checksum {
            Code11PropertiesChecksum_Disabled,
            Code11PropertiesChecksum_Enabled1Digit,
            Code11PropertiesChecksum_Enabled2Digit
        }

        /**
         * apply sends 1 when enabled and 0 otherwise. Most single-flag classes below follow the
         * same pattern, each with its own property number.
         */
        public static class PDF417Settings {
            public boolean enabled = false;

            public PDF417Settings() {

            }

            public void apply() {
                setProperty(105, enabled ? 1 : 0);
            }
        }

        public static class MicroPDF417Settings {
            public boolean enabled = false;

            public MicroPDF417Settings() {

            }

            public void apply() {
                setProperty(106, enabled ? 1 : 0);
            }
        }

        public static class Code128Settings {
            public boolean enabled = false;

            public Code128Settings() {

            }

            /**
             * The if/else is equivalent to the ternary form used elsewhere: property 110 receives
             * 1 or 0.
             */
            public void apply() {
                if (enabled) {
                    setProperty(110, 1);
                } else {
                    setProperty(110, 0);
                }
            }
        }

        public static class Code93Settings {
            public boolean enabled = false;

            public Code93Settings() {

            }

            public void apply() {
                if (enabled) {
                    setProperty(112, 1);
                } else {
                    setProperty(112, 0);
                }
            }
        }

        public static class Code39Settings {
            public Code39Checksum checksum = Code39Checksum.Code39PropertiesChecksum_Disabled;
            public boolean flag = false;
            /**
             * Defaults to true, unlike the other Code39 booleans.
             */
            public boolean checkDigit = true;
            public boolean enabled = false;

            public Code39Settings() {

            }

            public void apply() {

                setProperty(111, enabled ? 1 : 0);
                setProperty(203, flag ? 1 : 0);
                // The mapping is inverted: checkDigit true sends 0 and false sends 1 to property
                // 261.
                setProperty(261, checkDigit ? 0 : 1);

                // A null checksum makes this switch throw NullPointerException after properties
                // 111, 203 and 261 have already been written. No current constant reaches the
                // default branch.
                switch (checksum) {
                    case Code39PropertiesChecksum_Disabled:
                        setProperty(200, 0);
                        break;
                    case Code39PropertiesChecksum_Enabled:
                        setProperty(200, 1);
                        break;
                    case Code39PropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(200, 2);
                        break;
                    default:
                        break;
                }
            }
        }

        public static class Interleaved2of5Settings {
            public Interleaved2of5Checksum checksum = Interleaved2of5Checksum.Interleaved2of5PropertiesChecksum_Disabled;
            /**
             * Sent unchanged to property 204, so the default 0 reaches the decoder as is.
             */
            public int length = 0;
            public boolean enabled = false;

            public Interleaved2of5Settings() {

            }

            public void apply() {

                setProperty(113, enabled ? 1 : 0);
                setProperty(204, length);

                // The checksum choices go to property 201 as 0, 1 or 2, in declaration order.
                switch (checksum) {
                    case Interleaved2of5PropertiesChecksum_Disabled:
                        setProperty(201, 0);
                        break;
                    case Interleaved2of5PropertiesChecksum_Enabled:
                        setProperty(201, 1);
                        break;
                    case Interleaved2of5PropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(201, 2);
                        break;
                    default:
                        break;
                }

            }
        }

        public static class CodabarSettings {
            public CodabarChecksum checksum = CodabarChecksum.CodabarPropertiesChecksum_Disabled;
            public boolean flag = false;
            public boolean enabled = false;

            public CodabarSettings() {

            }

            public void apply() {
                setProperty(114, enabled ? 1 : 0);
                // flag goes to property 260, separate from the checksum sent to 202 below.
                setProperty(260, flag ? 1 : 0);

                switch (checksum) {
                    case CodabarPropertiesChecksum_Disabled:
                        setProperty(202, 0);
                        break;
                    case CodabarPropertiesChecksum_Enabled:
                        setProperty(202, 1);
                        break;
                    case CodabarPropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(202, 2);
                        break;
                    default:
                        break;
                }

            }
        }

        public static class UPCASettings {
            /**
             * Each optionN field is defined only by the property it feeds: option1 feeds 206,
             * option2 feeds 250, option3 feeds 254 and option4 feeds 256.
             */
            public boolean option1 = false;
            public boolean option2 = false;
            public boolean option3 = false;
            public boolean option4 = false;
            public boolean enabled = false;

            public UPCASettings() {

            }

            public void apply() {
                setProperty(115, enabled ? 1 : 0);
                // Property 206 is also written by UPCESettings (option2) and by EAN13Settings and
                // EAN8Settings (option1), so whichever apply runs last decides its value.
                setProperty(206, option1 ? 1 : 0);
                setProperty(250, option2 ? 1 : 0);
                setProperty(254, option3 ? 1 : 0);
                setProperty(256, (option4) ? 1 : 0);
            }
        }

        public static class UPCESettings {
            public boolean option1 = false;
            public boolean option2 = false;
            public boolean option3 = false;
            public boolean option4 = false;
            public boolean enabled = false;

            public UPCESettings() {

            }

            public void apply() {
                setProperty(116, enabled ? 1 : 0);
                setProperty(207, option1 ? 1 : 0);
                // Here option2, not option1, feeds the shared property 206; option1 goes to 207.
                setProperty(206, option2 ? 1 : 0);
                setProperty(255, option3 ? 1 : 0);
                setProperty(257, (option4) ? 1 : 0);
            }
        }

        public static class EAN13Settings {
            public boolean option1 = false;
            public boolean option2 = false;
            public boolean enabled = false;

            public EAN13Settings() {

            }

            public void apply() {
                setProperty(117, enabled ? 1 : 0);
                // This is the same property 206 that the UPC-A, UPC-E and EAN-8 settings write.
                setProperty(206, option1 ? 1 : 0);
                setProperty(258, (option2) ? 1 : 0);
            }
        }

        public static class EAN8Settings {
            public boolean option1 = false;
            public boolean option2 = false;
            public boolean option3 = false;
            public boolean enabled = false;

            public EAN8Settings() {

            }

            public void apply() {
                setProperty(118, enabled ? 1 : 0);
                setProperty(206, option1 ? 1 : 0);
                // The properties are out of name order: option3 feeds 259 and option2 feeds 251.
                setProperty(259, option3 ? 1 : 0);
                setProperty(251, (option2) ? 1 : 0);
            }
        }

        /**
         * Has no enabled field. option8 is sent first, to property 119, and options 1 to 7 go to
         * 121, 120, 122, 123, 107, 108 and 109 respectively.
         */
        public static class DataBarSettings {
            public boolean option1 = false;
            public boolean option2 = false;
            public boolean option3 = false;
            public boolean option4 = false;
            public boolean option5 = false;
            public boolean option6 = false;
            public boolean option7 = false;
            public boolean option8 = false;

            public DataBarSettings() {

            }

            public void apply() {
                setProperty(119, option8 ? 1 : 0);
                setProperty(121, option1 ? 1 : 0);
                setProperty(120, option2 ? 1 : 0);
                setProperty(122, option3 ? 1 : 0);
                setProperty(123, option4 ? 1 : 0);
                setProperty(107, option5 ? 1 : 0);
                setProperty(108, option6 ? 1 : 0);
                setProperty(109, (option7) ? 1 : 0);
            }
        }

        public static class TriopticSettings {
            /**
             * Defaults to true, so a new TriopticSettings sends 0 to property 262 when applied.
             */
            public boolean enabled = true;
            public boolean inverted = false;

            public TriopticSettings() {

            }

            public void apply() {
                setProperty(145, inverted ? 1 : 0);
                // Negated: enabled true sends 0 and false sends 1.
                setProperty(262, !enabled ? 1 : 0);
            }
        }

        public static class DataMatrixSettings {
            /**
             * The default, Either, is sent as 0 to property 209.
             */
            public DataMatrixPolarity polarity = DataMatrixPolarity.DataMatrixPropertiesPolarity_Either;
            public boolean inverted = false;
            public boolean enabled = false;
            public boolean flag = false;

            public DataMatrixSettings() {

            }

            public void apply() {
                setProperty(101, enabled ? 1 : 0);
                setProperty(217, inverted ? 1 : 0);
                setProperty(225, flag ? 1 : 0);
                // Example: LightOnDark sends -1 to property 209. A null polarity throws
                // NullPointerException after 101, 217 and 225 have been written.
                switch (polarity) {
                    case DataMatrixPropertiesPolarity_DarkOnLight:
                        setProperty(209, 1);
                        break;
                    case DataMatrixPropertiesPolarity_LightOnDark:
                        setProperty(209, -1);
                        break;
                    case DataMatrixPropertiesPolarity_Either:
                        setProperty(209, 0);
                        break;
                    default:
                        break;
                }
            }

        }

        /**
         * Uses properties 130, 222 and 214 in the same pattern as DataMatrixSettings, but without
         * a flag field.
         */
        public static class GridMatrixSettings {
            public GridMatrixPolarity polarity = GridMatrixPolarity.GridMatrixPropertiesPolarity_Either;
            public boolean inverted = false;
            public boolean enabled = false;

            public GridMatrixSettings() {

            }

            public void apply() {
                setProperty(130, enabled ? 1 : 0);
                setProperty(222, inverted ? 1 : 0);
                switch (polarity) {
                    case GridMatrixPropertiesPolarity_DarkOnLight:
                        setProperty(214, 1);
                        break;
                    case GridMatrixPropertiesPolarity_LightOnDark:
                        setProperty(214, -1);
                        break;
                    case GridMatrixPropertiesPolarity_Either:
                        setProperty(214, 0);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Same layout as GridMatrixSettings, with properties 103, 219 and 211.
         */
        public static class AztecSettings {
            public AztecPolarity polarity = AztecPolarity.AztecPropertiesPolarity_Either;
            public boolean inverted = false;
            public boolean enabled = false;

            public AztecSettings() {

            }

            public void apply() {
                setProperty(103, enabled ? 1 : 0);
                setProperty(219, inverted ? 1 : 0);
                switch (polarity) {
                    case AztecPropertiesPolarity_DarkOnLight:
                        setProperty(211, 1);
                        break;
                    case AztecPropertiesPolarity_LightOnDark:
                        setProperty(211, -1);
                        break;
                    case AztecPropertiesPolarity_Either:
                        setProperty(211, 0);
                        break;
                    default:
                        break;
                }
            }

        }

        public static class MaxiCodeSettings {
            public boolean enabled = false;

            public MaxiCodeSettings() {

            }

            public void apply() {
                setProperty(104, enabled ? 1 : 0);
            }
        }

        public static class QRSettings {
            public boolean flag = false;
            public QRPolarity polarity = QRPolarity.QRPropertiesPolarity_Either;
            public boolean inverted = false;
            public boolean enabled = false;

            public QRSettings() {

            }

            /**
             * Writes the enable, flag and inversion values before polarity, so a null polarity
             * still leaves 102, 129 and 218 set when the switch throws.
             */
            public void apply() {
                setProperty(102, enabled ? 1 : 0);
                setProperty(129, flag ? 1 : 0);
                setProperty(218, inverted ? 1 : 0);
                switch (polarity) {
                    case QRPropertiesPolarity_DarkOnLight:
                        setProperty(210, 1);
                        break;
                    case QRPropertiesPolarity_LightOnDark:
                        setProperty(210, -1);
                        break;
                    case QRPropertiesPolarity_Either:
                        setProperty(210, 0);
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * HanXin uses property 127 and MicroQR uses 128, both separate from QR's own enable at
         * 102.
         */
        public static class HanXinSettings {
            public boolean enabled = false;

            public HanXinSettings() {

            }

            public void apply() {
                setProperty(127, enabled ? 1 : 0);
            }
        }

        public static class MicroQRSettings {
            public boolean enabled = false;

            public MicroQRSettings() {

            }

            public void apply() {
                setProperty(128, enabled ? 1 : 0);
            }
        }

        public static class MSIPlesseySettings {
            public MSIPlesseyChecksum checksum = MSIPlesseyChecksum.MSIPlesseyPropertiesChecksum_Disabled;
            public boolean flag = false;
            public boolean enabled = false;

            public MSIPlesseySettings() {

            }

            /**
             * Property 242 takes flag, and checksum goes to 241 as 0 to 3.
             */
            public void apply() {
                setProperty(143, enabled ? 1 : 0);
                setProperty(242, flag ? 1 : 0);

                switch (checksum) {
                    case MSIPlesseyPropertiesChecksum_Disabled:
                        setProperty(241, 0);
                        break;
                    case MSIPlesseyPropertiesChecksum_EnabledMod10:
                        setProperty(241, 1);
                        break;
                    case MSIPlesseyPropertiesChecksum_EnabledMod10_10:
                        setProperty(241, 2);
                        break;
                    case MSIPlesseyPropertiesChecksum_EnabledMod11_10:
                        setProperty(241, 3);
                        break;
                    default:
                        break;
                }

            }
        }

        public static class PlesseySettings {
            public boolean enabled = false;

            public PlesseySettings() {

            }

            public void apply() {
                setProperty(142, enabled ? 1 : 0);
            }
        }

        public static class Code32Settings {
            public boolean enabled = false;

            public Code32Settings() {

            }

            public void apply() {
                setProperty(141, enabled ? 1 : 0);
            }
        }

        public static class Code11Settings {
            public Code11Checksum checksum = Code11Checksum.Code11PropertiesChecksum_Disabled;
            public boolean flag = false;
            public boolean enabled = false;

            public Code11Settings() {

            }

            /**
             * enabled, flag and checksum go to properties 140, 249 and 239.
             */
            public void apply() {
                setProperty(140, enabled ? 1 : 0);
                setProperty(249, flag ? 1 : 0);

                switch (checksum) {
                    case Code11PropertiesChecksum_Disabled:
                        setProperty(239, 0);
                        break;
                    case Code11PropertiesChecksum_Enabled1Digit:
                        setProperty(239, 1);
                        break;
                    case Code11PropertiesChecksum_Enabled2Digit:
                        setProperty(239, 2);
                        break;
                    default:
                        break;
                }

            }
        }

        public static class TelepenSettings {
            public boolean enabled = false;

            public TelepenSettings() {

            }

            public void apply() {
                setProperty(144, enabled ? 1 : 0);
            }
        }

        public static class Matrix2of5Settings {
            public Matrix2of5Checksum checksum = Matrix2of5Checksum.Matrix2of5PropertiesChecksum_Disabled;
            public boolean enabled = false;

            public Matrix2of5Settings() {

            }

            /**
             * The checksum goes to property 240, which the Straight2of5, NEC2of5 and IATA2of5
             * settings also write, so the last apply among them sets it.
             */
            public void apply() {
                setProperty(147, enabled ? 1 : 0);

                switch (checksum) {
                    case Matrix2of5PropertiesChecksum_Disabled:
                        setProperty(240, 0);
                        break;
                    case Matrix2of5PropertiesChecksum_Enabled:
                        setProperty(240, 1);
                        break;
                    case Matrix2of5PropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(240, 2);
                        break;
                    default:
                        break;
                }

            }
        }

        public static class Straight2of5Settings {
            public Straight2of5Checksum checksum = Straight2of5Checksum.Straight2of5PropertiesChecksum_Disabled;
            public boolean enabled = false;

            public Straight2of5Settings() {

            }

            /**
             * Shares checksum property 240 with Matrix2of5Settings and the others; only the enable
             * property 148 belongs to this class alone.
             */
            public void apply() {
                setProperty(148, enabled ? 1 : 0);

                switch (checksum) {
                    case Straight2of5PropertiesChecksum_Disabled:
                        setProperty(240, 0);
                        break;
                    case Straight2of5PropertiesChecksum_Enabled:
                        setProperty(240, 1);
                        break;
                    case Straight2of5PropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(240, 2);
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * Sends only an enable value, at 152; unlike the other 2 of 5 classes, it writes nothing
         * to 240.
         */
        public static class HongKong2of5Settings {
            public boolean enabled = false;

            public HongKong2of5Settings() {

            }

            public void apply() {
                setProperty(152, enabled ? 1 : 0);
            }
        }

        public static class NEC2of5Settings {
            public NEC2of5Checksum checksum = NEC2of5Checksum.NEC2of5PropertiesChecksum_Disabled;
            public boolean enabled = false;

            public NEC2of5Settings() {

            }

            /**
             * Enable goes to 162, and the checksum to the shared property 240.
             */
            public void apply() {
                setProperty(162, enabled ? 1 : 0);
                switch (checksum) {
                    case NEC2of5PropertiesChecksum_Disabled:
                        setProperty(240, 0);
                        break;
                    case NEC2of5PropertiesChecksum_Enabled:
                        setProperty(240, 1);
                        break;
                    case NEC2of5PropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(240, 2);
                        break;
                    default:
                        break;
                }
            }
        }

        public static class IATA2of5Settings {
            public IATA2of5Checksum checksum = IATA2of5Checksum.IATA2of5PropertiesChecksum_Disabled;
            public boolean enabled = false;

            public IATA2of5Settings() {

            }

            /**
             * Enable goes to 163, and the checksum to the shared property 240, overwriting
             * whatever an earlier 2 of 5 apply sent there.
             */
            public void apply() {
                setProperty(163, enabled ? 1 : 0);
                switch (checksum) {
                    case IATA2of5PropertiesChecksum_Disabled:
                        setProperty(240, 0);
                        break;
                    case IATA2of5PropertiesChecksum_Enabled:
                        setProperty(240, 1);
                        break;
                    case IATA2of5PropertiesChecksum_EnabledStripCheckCharacter:
                        setProperty(240, 2);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * minimum, checkLength, maximum and limit are sent unchanged to properties 243, 245, 244
         * and 246. No range check is made, so a maximum below the minimum is passed as is.
         */
        public static class PharmacodeSettings {
            public int minimum = 4;
            public int maximum = 16;
            public int checkLength = 15;
            public int limit = 131070;
            public boolean enabled = false;

            public PharmacodeSettings() {

            }

            public void apply() {
                if (enabled) {

                }
                setProperty(146, 0);
                setProperty(243, minimum);
                setProperty(245, checkLength);
                setProperty(244, maximum);
                setProperty(246, limit);
                setProperty(247, 1);
            }
        }

        public static class Code49Settings {
            public boolean enabled = false;

            public Code49Settings() {

            }

            public void apply() {
                setProperty(149, enabled ? 1 : 0);
            }
        }

        public static class CodablockFSettings {
            public boolean enabled = false;

            public CodablockFSettings() {

            }

            public void apply() {
                setProperty(151, enabled ? 1 : 0);
            }
        }

        /**
         * Each postal class from here to CanadaPostSettings owns one enable property between 153
         * and 164, though not in class order.
         */
        public static class USPSPostnetSettings {
            public boolean enabled = false;

            public USPSPostnetSettings() {

            }

            public void apply() {
                setProperty(153, enabled ? 1 : 0);
            }
        }

        public static class USPSPlanetSettings {
            public boolean enabled = false;

            public USPSPlanetSettings() {

            }

            public void apply() {
                setProperty(154, enabled ? 1 : 0);
            }
        }

        public static class USPSIntelligentMailSettings {
            public boolean enabled = false;

            public USPSIntelligentMailSettings() {

            }

            public void apply() {
                setProperty(155, enabled ? 1 : 0);
            }
        }

        public static class AustraliaPostSettings {
            public boolean enabled = false;

            public AustraliaPostSettings() {

            }

            public void apply() {
                setProperty(157, enabled ? 1 : 0);
            }
        }

        public static class DutchPostSettings {
            public boolean enabled = false;

            public DutchPostSettings() {

            }

            public void apply() {
                setProperty(158, enabled ? 1 : 0);
            }
        }

        public static class JapanPostSettings {
            public boolean enabled = false;

            public JapanPostSettings() {

            }

            public void apply() {
                setProperty(159, enabled ? 1 : 0);
            }
        }

        public static class RoyalMailSettings {
            public boolean enabled = false;

            public RoyalMailSettings() {

            }

            public void apply() {
                setProperty(160, enabled ? 1 : 0);
            }
        }

        public static class KoreaPostSettings {
            public boolean enabled = false;

            public KoreaPostSettings() {

            }

            public void apply() {
                setProperty(161, enabled ? 1 : 0);
            }
        }

        /**
         * UPU's property 156 sits between the USPS numbers (153 to 155) and Australia Post's 157,
         * not after Korea Post's 161.
         */
        public static class UPUSettings {
            public boolean enabled = false;

            public UPUSettings() {

            }

            public void apply() {
                setProperty(156, enabled ? 1 : 0);
            }
        }

        /**
         * Property 164 follows the 162 and 163 used by NEC2of5Settings and IATA2of5Settings.
         */
        public static class CanadaPostSettings {
            public boolean enabled = false;

            public CanadaPostSettings() {

            }

            public void apply() {
                setProperty(164, enabled ? 1 : 0);
            }
        }

        public static class BC412Settings {
            public boolean enabled = false;

            public BC412Settings() {

            }

            public void apply() {
                if (enabled) {

                }
                setProperty(165, 0);
            }
        }

    }

}
