/*
 * Runs the preview-and-decode cycle on the caller's looper. The constructor starts a DecodeThread
 * and at once asks the camera to send a preview frame to that thread's handler. It then starts the
 * preview and requests autofocus. The decode side answers with decode_succeeded or decode_failed
 * messages here. The private state controls what happens next: autofocus is re-requested only
 * while in PREVIEW, and quitSynchronously moves to DONE, clears pending messages and stops the
 * decode thread.
 */
package com.meltatia.scanserver.decode;

import android.os.Handler;
import android.os.Message;

import com.syderix.decode.Logger;
import com.meltatia.scanserver.R;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.camera.CameraManager;

public final class CaptureHandler extends Handler {

    DecodeThread decodeThread = null;
    HandlerControl handlerControl = null;
    private State state;
    private CameraManager cameraManager;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureHandler(HandlerControl control, CameraManager cameraManager) {
        handlerControl = control;
        decodeThread = new DecodeThread(handlerControl);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard on the
        // first run.
        state = State.SUCCESS;

        this.cameraManager = cameraManager;

        // Start ourselves capturing previews and decoding.
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            // Frames go to the decode thread's handler under R.id.decode, so decoding never runs
            // on this handler's thread.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(),
                    R.id.decode, handlerControl);
            cameraManager.startPreview();
            cameraManager.requestAutoFocus(this, R.id.auto_focus,
                    handlerControl.isAutoFocus());
            state = State.PREVIEW;
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.auto_focus:
                Logger.log("handleMessage: %s, %s", state, handlerControl.isAutoFocus());
                if (state == State.PREVIEW) {
                    cameraManager.requestAutoFocus(this, R.id.auto_focus,
                            handlerControl.isAutoFocus());
                }
                break;
            case R.id.decode_failed:
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                state = State.PREVIEW;
                break;
            case R.id.decode_succeeded:
                state = State.SUCCESS;
                ScanResult scanResult = (ScanResult) message.obj;
                handlerControl.handleDecode(scanResult);

                // Drops any queued autofocus callback; since the state is no longer PREVIEW,
                // autofocus is not re-requested after a success.
                removeMessages(R.id.auto_focus);
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.decode);
        removeMessages(R.id.auto_focus);
        // Asks the decode thread to release its decoder and quit its looper. The join below waits
        // at most 500 ms, and an interrupt ends the wait early without rethrowing.
        decodeThread.getHandler().sendEmptyMessage(R.id.quit);
        try {
            // the decoders are shared: let this thread release its decoder before another starts
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
    }

}
