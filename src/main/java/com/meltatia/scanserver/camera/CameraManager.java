package com.meltatia.scanserver.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.Button;

import com.meltatia.scanserver.R;
import com.meltatia.scanserver.ScannerApplication;
import com.meltatia.scanserver.decode.HandlerControl;

import java.io.IOException;

/**
 * 摄像头管理：打开、预览、把每一帧交给解码线程，以及闪光灯和指示灯
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private static final String KEY_FLASH_MODE = "flash-mode";
    /** Q1 机型的指示灯由摄像头参数控制 */
    private static final String KEY_INDICATOR_LIGHT = "indicator-light";

    private static CameraManager instance;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean previewRequested;
    private boolean previewing;
    private volatile boolean decodePaused;
    private volatile Handler previewHandler;
    private int previewMessage;
    private boolean flashLightOpen;
    private boolean indicatorLightOpen;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            if (handler != null && !decodePaused) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
            }
        }
    };

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public synchronized void openDriver(SurfaceHolder holder, int cameraIndex, int exposure) throws IOException {
        if (camera == null) {
            if (cameraIndex >= Camera.getNumberOfCameras()) {
                throw new IOException("camera " + cameraIndex + " does not exist");
            }
            camera = Camera.open(cameraIndex);
        }
        if (exposure != 0) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setExposureCompensation(exposure);
            camera.setParameters(parameters);
        }
        if (holder != null) {
            setSurfaceHolder(holder);
        }
        if (previewRequested) {
            startPreview();
        }
    }

    public synchronized void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public synchronized void startPreview() {
        previewRequested = true;
        if (camera != null && !previewing) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewRequested = false;
        previewHandler = null;
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 之后的每一帧预览都以 Message(what, 宽, 高, 数据) 发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int what, HandlerControl control) {
        previewHandler = handler;
        previewMessage = what;
    }

    public void pauseDecode(boolean pause) {
        decodePaused = pause;
    }

    public synchronized void requestAutoFocus(final Handler handler, final int what, boolean enabled) {
        if (enabled && camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL_MS);
                }
            });
        }
    }

    public synchronized void initFlashLight(boolean open, Button button) {
        flashLightOpen = open;
        applyFlashLight(button);
    }

    public synchronized void enableOrDisableFlashLight(Button button) {
        flashLightOpen = !flashLightOpen;
        applyFlashLight(button);
    }

    private void applyFlashLight(Button button) {
        setParameter(KEY_FLASH_MODE, flashLightOpen ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        showState(button, flashLightOpen ? R.drawable.flashlight_open : R.drawable.flashlight_close);
    }

    public synchronized void initIndicatorLight(boolean open, Button button) {
        indicatorLightOpen = open;
        applyIndicatorLight(button);
    }

    public synchronized void enableOrDisableIndicatorLight(Button button) {
        indicatorLightOpen = !indicatorLightOpen;
        applyIndicatorLight(button);
    }

    private void applyIndicatorLight(Button button) {
        setParameter(KEY_INDICATOR_LIGHT, indicatorLightOpen ? "on" : "off");
        showState(button, indicatorLightOpen ? R.drawable.indicator_open : R.drawable.indicator_close);
    }

    /** 只有 Q1 机型有指示灯，且摄像头已打开 */
    public synchronized boolean isEnableIndicator() {
        return camera != null && (ScannerApplication.isModelQ1 || ScannerApplication.isModelQ1v2);
    }

    private void setParameter(String key, String value) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.set(key, value);
            camera.setParameters(parameters);
        }
    }

    private static void showState(final Button button, final int drawable) {
        button.post(new Runnable() {
            @Override
            public void run() {
                button.setBackgroundResource(drawable);
            }
        });
    }
}
