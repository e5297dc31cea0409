package com.quasavex;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Class for interaction with the native libraries libScannerMode3Conv.so and libScannerMode3Decoder.so.
 */

public class NativeLib {
    /**
     * The native method names and signatures bind to JNI symbols through the package, class and
     * method names, so renaming any of them or changing parameter types breaks linking.
     */
    private static final String tag = NativeLib.class.getSimpleName();

    // load the native libraries
    static {
        // Each library loads in its own try, so a failure of ScannerMode3Conv is logged and
        // ScannerMode3Decoder is still tried; a native call with no loaded implementation throws
        // UnsatisfiedLinkError when it runs.
        try {
            Log.i(tag, "Loading libConverters.so");
            System.loadLibrary("ScannerMode3Conv");
        } catch (Exception e) {
            Log.e(tag, ("Error loading native library " + "\"libScannerMode3Conv.so\"" + ":"), e);
        } catch (Error e) {
            Log.e(tag, ("Error loading native library " + "\"libScannerMode3Conv.so\"" + ":"), e);
        }

        try {
            Log.i(tag, ("Loading native library " + "\"libScannerMode3Decoder.so\""));
            System.loadLibrary("ScannerMode3Decoder");
        } catch (Exception e) {
            Log.e(tag, ("Error loading native library " + "\"libScannerMode3Decoder.so\"" + ":"), e);
        } catch (Error e) {
            Log.e(tag, ("Error loading native library " + "\"libScannerMode3Decoder.so\"" + ":"), e);
        }
    }

    /**
     * Creates the decoder
     */
    public native int CRD_Create();

    /**
     * Executes the decoder
     * 
     * @param decoderID
     *            The decoder instance ID
     */
    public native int CRD_Decode(int decoderID);

    /**
     * Gets integer value for a specific property
     *
     * @param decoderID
     *            The decoder instance ID
     */
    public native int CRD_Get(int decoderID, int property, int index);

    /**
     * Gets byte array for a specific property
     * 
     * @param decoderID
     *            The decoder instance ID
     */
    public native byte[] CRD_Get2(int decoderID, int property, int index);

    /**
     * Sets integer value for a specific property
     * 
     * @param decoderID
     *            The decoder instance ID
     */
    public native int CRD_Set(int decoderID, int property, int value);

    /**
     * Sets byte buffer for a specific property
     * 
     * @param decoderID
     *            The decoder instance ID
     */
    public native int CRD_Set(int decoderID, int property, ByteBuffer buffer);

    /**
     * Destroys the decoder
     * 
     * @param decoderID
     *            The decoder instance ID
     */
    public native int CRD_Destroy(int decoderID);
}
