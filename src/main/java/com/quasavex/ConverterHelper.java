/*
 * Loads the Converters native library when the class is initialised, logging any load failure
 * instead of rethrowing it. It also turns raw key bytes into a String for ScannerConfig.readKey.
 */
package com.quasavex;

import android.util.Log;

import java.io.UnsupportedEncodingException;

class ConverterHelper {

    static final String tag = ScannerConfig.class.getSimpleName();
    static int counter = 0;

    // load our native library
    static {
        try {
            Log.i(tag, ("Loading libConverters.so"));
            System.loadLibrary("Converters");
        } catch (Exception e) {
            Log.e(tag, ("Error loading native library " + "\"libConverters.so\"" + ":"), e);
        } catch (Error e) {
            Log.e(tag, ("Error loading native library " + "\"libConverters.so\"" + ":"), e);
        }
    }

    /**
     * Decodes with the ASCII charset, and falls back to the platform default charset if that name
     * is unsupported.
     */
    static public String toAscii(byte nativeKey[]) {
        String key = "";

        try {
            key = new String(nativeKey, "ASCII");
        } catch (UnsupportedEncodingException e) {
            key = new String(nativeKey);
        }
        return key;
    }
}
