/*
 * Decodes preview frames on the decode thread. The constructor reads library, format, time limit
 * and mirror flag from HandlerControl, and replaces library 2 with 0 unless one of the listed
 * model flags is set. It then creates and initialises the decoder and fetches the shared
 * SoundPlayer. Each R.id.decode message carries the frame bytes in obj and its width and height in
 * arg1 and arg2. A result goes to handleDecode, while a miss is sent as decode_failed to the
 * control's handler. R.id.quit releases the decoder and stops this thread's looper.
 */
package com.meltatia.scanserver.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.syderix.decode.Logger;
import com.syderix.decode.SoundPlayer;
import com.syderix.decode.TagLog;
import com.obmeren.decoder.Decoder;
import com.obmeren.decoder.DecoderFactory;
import com.syrevio.impl.DecoderFactoryImpl;
import com.meltatia.scanserver.R;
import com.meltatia.scanserver.ScannerApplication;
import com.meltatia.scanserver.aidl.ScanResult;

public class DecodeHandler extends Handler {

    private static final String TAG = "DecodeHandler";
    /**
     * Stays null if the factory throws; decode() then meets an exception inside its try block and
     * reports a failed decode.
     */
    private Decoder decoder;
    private HandlerControl handlerControl = null;
    private SoundPlayer playAudio;
    /**
     * True only while a decode message is being processed; other code reads it through
     * getDecodeState.
     */
    private boolean isDecode = false;

    public DecodeHandler(HandlerControl handlerControl) {
        this.handlerControl = handlerControl;
        int decoder_library = handlerControl.getDecodeLibrary();
        String decodeFormat = handlerControl.getDecodeFormat();
        int limitTime = handlerControl.getCodeTimeLimit();
        boolean isMirrorScan = handlerControl.isMirrorScan();
        TagLog.log(TAG, "decode libeary : " + decoder_library +
                "\nformat:" + decodeFormat +
                "\ntimeLimit:" + limitTime +
                "\nisMirrorScan:" + isMirrorScan);
        if (!(ScannerApplication.isModelM0 || ScannerApplication.isModelTPS650M
                || ScannerApplication.isModelQ1 || ScannerApplication.isModelWizarpad
                || ScannerApplication.isModelWizarpos || ScannerApplication.isModelQ2
                || ScannerApplication.isModelQ1v2 || ScannerApplication.isModelQ3)) {
            // library 2 is not available on other models, fall back to library 0
            if (decoder_library == 2) {
                decoder_library = 0;
                Logger.error("happen error! reason: load scan so failed!");
            }
        }
        DecoderFactory decoderFactory = DecoderFactoryImpl.getInstance();
        try {
            decoder = decoderFactory.getDecoder(decoder_library);
            decoder.init(decodeFormat, limitTime, isMirrorScan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Scanner bling sound
        playAudio = SoundPlayer.getInstance();
    }

    private Bitmap createBitmap(byte[] data, int size_x, int size_y) {
        // Wraps the whole frame as a luminance source with no crop and no mirroring.
        // renderThumbnail returns greyscale ARGB pixels at half size, so a 640x480 frame yields a
        // 320x240 bitmap.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size_x, size_y, 0, 0, size_x, size_y, false);
        Bitmap decodeBitmap = null;
        if (source != null) {
            int[] pixels = source.renderThumbnail();
            int width = source.getThumbnailWidth();
            decodeBitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        }
        return decodeBitmap;
    }

    private void decode(byte[] data, int width, int height) {
        ScanResult result = null;
        try {
            result = decoder.decode(data, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            playAudio.play(); // play sound then show the result
            // With no handler on the control, the result is dropped after the sound has already
            // played.
            if (handlerControl.getHandler() != null) {
                if (handlerControl.isReturnImage()) {
                    Bitmap decodeBitmap = createBitmap(data, width, height);
                    result.setDecodeBitmap(decodeBitmap);
                }
                handlerControl.handleDecode(result);
            } else {
                Log.e(TAG, "错误：当前activity.getHandler() == null!");
            }
        } else {
            if (handlerControl.getHandler() != null) {
                handlerControl.getHandler().sendEmptyMessage(R.id.decode_failed);
            }
        }
    }

    public boolean getDecodeState() {
        return isDecode;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                isDecode = true;
                decode((byte[]) message.obj, message.arg1, message.arg2);
                isDecode = false;
                break;
            case R.id.quit:
                // Releasing here, on the thread that used the decoder, lets the join in
                // CaptureHandler.quitSynchronously wait for the release before another decoder is
                // taken.
                if (decoder != null) {
                    decoder.release();
                }
                getLooper().quit();
                break;
        }
    }

    public void setDecodeState(boolean decodeState) {
        isDecode = decodeState;
    }
}
