/*
 * Shows the scanner as a floating view and drives one scan session. The constructor registers the
 * view with ScanControllerImpl, inflates and configures the layout from ServiceScanParameter, and
 * waits for the preview surface through SurfaceCallback. It also listens for camera, flashlight
 * and indicator broadcasts and opens the camera on a background thread. Once the surface exists a
 * CaptureHandler is created, which starts the preview-and-decode loop and reports back through the
 * HandlerControl methods. stopScan releases the receiver, handler, camera and sound before
 * removing the view from the WindowManager.
 */
package com.meltatia.scanserver.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderix.decode.Logger;
import com.syderix.decode.SoundPlayer;
import com.meltatia.scanserver.R;
import com.meltatia.scanserver.ScannerActivity;
import com.meltatia.scanserver.ScannerApplication;
import com.meltatia.scanserver.UI.ScanWindow;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.camera.CameraManager;
import com.meltatia.scanserver.decode.CaptureHandler;
import com.meltatia.scanserver.decode.HandlerControl;
import com.meltatia.scanserver.service.controller.ActivityUI;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;
import com.meltatia.scanserver.utils.ClickUtils;
import com.meltatia.scanserver.utils.ServiceScanParameter;

public class FloatWindowSmallView extends LinearLayout implements View.OnClickListener, HandlerControl, ActivityUI {

    private static final String TAG = ScannerActivity.class.getSimpleName();

    /**
     * The three actions handled by ScanReceiver; each carries its value in an "overlay_config"
     * extra.
     */
    private final String BROADCAST_CHANGE_CAMERA = "com.wizarpos.scanner.setcamera";
    private final String BROADCAST_CHANGE_FLASHLIGHT = "com.wizarpos.scanner.setflashlight";
    private final String BROADCAST_CHANGE_INDICATOR = "com.wizarpos.scanner.setindicator";
    /**
     * Set by SurfaceCallback. changeCamera can reopen the camera only while it is true, and
     * myResume uses it to choose between opening now and waiting for the callback.
     */
    private boolean hasSurface;
    private String decodeformat;
    private boolean returnImage;
    private boolean isContinue;
    private boolean isFlashLightOpen;
    private boolean isIndicatorLightOpen;
    /**
     * Logical camera index, 0 or 1, flipped by changeCamera and mapped to a hardware id by
     * convertCameraIndex.
     */
    private int currentCameraIndex;
    private int decoder_library;
    private int scanTimeLimit;
    private boolean isMirrorScan;
    private boolean isAutoFocus;
    private int scanExposure;
    public SoundPlayer soundPlayer;
    private CameraManager cameraManager;
    private Button changeCamera, flashlight, indicatorLight;
    public Context mContext;
    private SurfaceView surfaceView;
    private TextView mTvTips;
    private FrameLayout mFramContent;
    private ScanWindow mScanWindow;
    /**
     * Exists only while a surface is up and the scan is running; changeCamera and stopScan set it
     * to null, and DecodeHandler skips reporting while getHandler() returns null.
     */
    private CaptureHandler handler;
    private ServiceScanParameter paramManger;
    private ScanReceiver scanReceiver;

    public FloatWindowSmallView(Context context, ServiceScanParameter serviceScanParameter,
                                boolean isContinue) {
        super(context);
        this.mContext = context;
        this.paramManger = serviceScanParameter;
        this.isContinue = isContinue;
        // Registering first lets the controller reach cancelScan and stopScan; stopScan clears it
        // again.
        ScanControllerImpl.getInstance().setActivityUI(this);
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        LayoutInflater.from(context).inflate(R.layout.activity_qr_scan, this);
        initView();
        initUI();
        // With hasSurface false, myResume only installs SurfaceCallback and does not touch
        // cameraManager, which is not assigned until initParam below.
        hasSurface = false;
        myResume();

        scanReceiver = new ScanReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CHANGE_CAMERA);
        intentFilter.addAction(BROADCAST_CHANGE_FLASHLIGHT);
        intentFilter.addAction(BROADCAST_CHANGE_INDICATOR);
        mContext.registerReceiver(scanReceiver, intentFilter);

        initParam();
        // Opening the camera on its own thread keeps this constructor from waiting on it. The
        // holder is null here; setSurfaceHolder supplies it later in surfaceCreated.
        new Thread() {
            @Override
            public void run() {
                initCamera(null);
            }
        }.start();
    }

    private void configButton() {
        // Flashlight and switch buttons are hidden when their parameter disables them, and each
        // also on one model flag. The indicator button is only ever made visible, and only under
        // two model flags with its parameter set.
        if (!paramManger.isEnable_flash_icon() || ScannerApplication.isModelWizarpad) {
            flashlight.setVisibility(LinearLayout.GONE);
        }
        if (!paramManger.isEnable_switch_icon() || ScannerApplication.isModelQ2) {
            changeCamera.setVisibility(LinearLayout.GONE);
        }
        if ((ScannerApplication.isModelQ1v2 || ScannerApplication.isModelQ1)) {
            if (paramManger.isEnable_indicator_light()) {
                indicatorLight.setVisibility(LinearLayout.VISIBLE);
            }

        }

    }

    /**
     * 根据配置返回扫描线样式
     *
     * @return 1 移动, 2 固定, 0 不显示, -1 未知
     */
    private int configScanLine() {
        // Matching ignores case, so "MOVING" and "Moving" both give LINE_MOVING; any other text
        // leaves -1.
        int scan_line_style = -1;
        String display_scan_line = paramManger.getDisplay_scan_line();
        if (display_scan_line.equalsIgnoreCase("moving")) {
            scan_line_style = ScanWindow.LINE_MOVING;
        } else if (display_scan_line.equalsIgnoreCase("fixed")) {
            scan_line_style = ScanWindow.LINE_MID;
        } else if (display_scan_line.equalsIgnoreCase("No")) {
            scan_line_style = ScanWindow.LINE_GONE;
        }
        return scan_line_style;
    }

    /**
     * Copies the settings once into fields read by the HandlerControl getters and initCamera;
     * later changes in paramManger are not seen unless this runs again.
     */
    private void configScanParams() {
        decodeformat = paramManger.getDecodeformat();
        decoder_library = paramManger.getDecoder_library();
        returnImage = paramManger.isEnable_return_image();
        scanExposure = paramManger.getScan_exposure();
        currentCameraIndex = paramManger.getCamera_index();
        isFlashLightOpen = paramManger.isFlashLightState();
        isIndicatorLightOpen = paramManger.isIndicatorLightState();
        scanTimeLimit = paramManger.getScan_time_limit();
        isMirrorScan = paramManger.isEnable_mirror_scan();
        isAutoFocus = paramManger.isEnable_auto_focus();
    }

    /**
     * 配置扫描窗口信息，例如边框信息，移动线信息等
     */
    private void configScanWindow() {
        // The framing overlay is stacked over the preview in mFramContent only when scan sections
        // are enabled; otherwise nothing is added.
        if (paramManger.isEnable_scan_section()) {
            mScanWindow = new ScanWindow(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mScanWindow.setParameter(paramManger.getScan_section_border_color(),
                    paramManger.getScan_section_corner_color(),
                    paramManger.getScan_section_line_color(),
                    configScanLine(),
                    paramManger.getScan_section_width(),
                    paramManger.getScan_section_height()
            );

            mFramContent.addView(mScanWindow, layoutParams);

        }
    }

    /**
     * 配置Tip提示信息
     */
    private void configTipText() {
        mTvTips.setText(paramManger.getScan_tip_text());
        mTvTips.setTextSize(paramManger.getScan_tip_textSize());
        mTvTips.setTextColor(paramManger.getScan_tip_textColor());
        // Only the bottom margin takes the configured value, lifting the tip above the bottom
        // edge; left, top and right margins become 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvTips.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, paramManger.getScan_tip_textMargin());
        mTvTips.setLayoutParams(layoutParams);
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Opens the driver for the hardware id from convertCameraIndex with the configured exposure,
     * then sets up flashlight and indicator state under the matching model flags. Any exception
     * ends the session: stopScan is posted to the view's thread, a ScanResult with code -2 goes to
     * the status listener, and the controller is closed.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            int cameraIndex = convertCameraIndex();
            Log.d(TAG, "init camera  current index = " + cameraIndex);
            cameraManager.openDriver(surfaceHolder, cameraIndex, scanExposure);
            if (!ScannerApplication.isModelWizarpad) {
                cameraManager.initFlashLight(isFlashLightOpen, flashlight);
            }
            if (ScannerApplication.isModelQ1v2 || ScannerApplication.isModelQ1) {
                cameraManager.initIndicatorLight(isIndicatorLightOpen, indicatorLight);
            }
        } catch (Exception e) {
            Log.d(TAG, "init camera fail!");
            e.printStackTrace();
            // Posted because this method may run on the background thread started by the
            // constructor, while stopScan removes the view from the WindowManager.
            post(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            });
            ScanResult result = new ScanResult(-2);
            ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, result);
            ScanControllerImpl.getInstance().close();
        }
    }

    private void initParam() {
        cameraManager = CameraManager.getInstance();
        soundPlayer = SoundPlayer.getInstance();
        soundPlayer.init(mContext);

        configScanParams();
    }

    private void initUI() {
        changeCamera.setOnClickListener(this);
        flashlight.setOnClickListener(this);
        indicatorLight.setOnClickListener(this);

        configTipText();
        configScanWindow();
        configButton();
    }

    private void initView() {
        mFramContent = (FrameLayout) findViewById(R.id.capture_content);
        changeCamera = (Button) findViewById(R.id.change_camera);
        flashlight = (Button) findViewById(R.id.flashlight);
        indicatorLight = (Button) findViewById(R.id.indicator_light);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * Opens the camera at once if a surface is already known; otherwise it waits for
     * SurfaceCallback.surfaceCreated.
     */
    private void myResume() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(new SurfaceCallback());
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * The status callback (code -3 on timeout, otherwise 0) runs on its own thread, while stopScan
     * runs right away on the caller's thread, so the two can finish in either order.
     */
    @Override
    public void cancelScan(final boolean isTimeout) {
        Logger.log("isTimeout = %s, isContinue = %s", isTimeout, isContinue);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ScanResult result = new ScanResult(isTimeout ? -3 : 0);
                ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(FloatWindowSmallView.this.isContinue, result);
            }
        }).start();
        stopScan();

    }

    /**
     * The handler is quit first so the decode thread stops and releases its decoder before the
     * driver closes. The index then flips with 1 - index (0 becomes 1, 1 becomes 0). If the
     * surface still exists, the camera is reopened and a new CaptureHandler restarts the preview.
     */
    public void changeCamera() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        Log.e(TAG, "cameraIndex: from " + currentCameraIndex + " to " + (1 - currentCameraIndex));
        currentCameraIndex = 1 - currentCameraIndex;

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
            cameraManager.setSurfaceHolder(surfaceHolder);
            synchronized (this) {
                if (handler == null)
                    handler = new CaptureHandler(this, cameraManager);
            }
        } else {
            Log.e(TAG, "In theory, this branch will not appear.");
        }
    }

    /**
     * 改变Flash the state
     */
    public synchronized void changeFlashlight() {
        // Flips the tracked state, then hands the flashlight button to the camera manager to apply
        // the change.
        isFlashLightOpen = !isFlashLightOpen;
        cameraManager.enableOrDisableFlashLight(flashlight);
    }

    public void changeIndicator() {
        // Nothing changes, including the tracked state, unless the camera manager reports the
        // indicator as enabled.
        if (cameraManager.isEnableIndicator()) {
            isIndicatorLightOpen = !isIndicatorLightOpen;
            cameraManager.enableOrDisableIndicatorLight(indicatorLight);
        }
    }


    /**
     * Maps the logical index to a hardware camera id and sets the switch button's image. Under the
     * first pair of model flags the mapping is inverted (0 gives 1, 1 gives 0). Under the second
     * pair, 0 gives 0 and anything else gives 1 and forces the logical index to 1. Under the next
     * flag both are forced to 0, and on other models the id equals the logical index.
     */
    public int convertCameraIndex() {
        int cameraIndex = 0;
        if (ScannerApplication.isModelQ1 || ScannerApplication.isModelQ1v2) {
            if (currentCameraIndex == 0) {
                cameraIndex = 1;
                changeCamera.setBackgroundResource(R.drawable.camera);
            } else {
                changeCamera.setBackgroundResource(R.drawable.camera_check);
            }
        } else if (ScannerApplication.isModelWizarpos || ScannerApplication.isModelWizarpad) {
            if (currentCameraIndex == 0) {
                changeCamera.setBackgroundResource(R.drawable.camera);
            } else {
                cameraIndex = 1;
                currentCameraIndex = 1;
                changeCamera.setBackgroundResource(R.drawable.camera_check);
            }
        } else if (ScannerApplication.isModelQ3) {
            cameraIndex = 0;
            currentCameraIndex = 0;
        } else {
            cameraIndex = currentCameraIndex;
        }
        return cameraIndex;
    }

    @Override
    public int getCodeTimeLimit() {
        return scanTimeLimit;
    }

    @Override
    public String getDecodeFormat() {
        return decodeformat;
    }

    @Override
    public int getDecodeLibrary() {
        return decoder_library;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Called with each successful result. In continuous mode the result is reported and scanning
     * keeps going; otherwise stopScan tears down the session first and then the result is
     * reported.
     */
    @Override
    public void handleDecode(ScanResult result) {
        if (isContinue) {
            ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, result);
        } else {
            stopScan();
            ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, result);
        }
    }

    @Override
    public boolean isAutoFocus() {
        return isAutoFocus;
    }

    @Override
    public boolean isContinuous() {
        return isContinue;
    }

    @Override
    public boolean isMirrorScan() {
        return isMirrorScan;
    }

    @Override
    public boolean isReturnImage() {
        return returnImage;
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.change_camera:
                    changeCamera();
                    break;
                case R.id.flashlight:
                    changeFlashlight();
                    break;
                case R.id.indicator_light:
                    changeIndicator();
                    break;
            }
        }
    }

    public void restrartScan() {
        if (handler != null) {
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }

    /**
     * The order matters. The receiver goes first so broadcasts stop triggering camera changes, and
     * the handler is quit before the camera closes so the decode thread stops using it. The view
     * is detached from the controller before it leaves the WindowManager.
     */
    @Override
    public synchronized void stopScan() {
        Logger.log("结束0");
        unregisterScanReceiver();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        soundPlayer.release();
        ScanControllerImpl.getInstance().setActivityUI(null);
        getWindowManager(getContext()).removeView(this);
        destroyDrawingCache();
        destroyHardwareResources();
        clearDisappearingChildren();
        Logger.log("结束1");
    }

    public void unregisterScanReceiver() {
        mContext.unregisterReceiver(scanReceiver);
    }

    /**
     * Creates the CaptureHandler once the preview surface exists, which is what starts preview and
     * decoding.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Acts only on the first creation after a destroy; repeated surfaceCreated calls while
            // hasSurface is true are ignored.
            if (!hasSurface) {
                hasSurface = true;
                cameraManager.setSurfaceHolder(surfaceHolder);
                synchronized (this) {
                    if (handler == null)
                        handler = new CaptureHandler(FloatWindowSmallView.this, cameraManager);
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
            // Clearing the flag makes changeCamera skip reopening and lets the next surfaceCreated
            // set things up again.
            hasSurface = false;
        }

    }

    // 为了后续能从OverlayLayer设置参数
    public class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each extra names the wanted end state, so the field is first set to the opposite and
            // the change method flips it. An overlay_config of 0 sets the index to 1 and
            // changeCamera turns it into 0; any other value, including the missing default -1,
            // ends at 1. A flash extra of true sets the field to false, then changeFlashlight
            // makes it true. The indicator path runs only when the camera manager reports the
            // indicator as enabled.
            switch (intent.getAction()) {
                case BROADCAST_CHANGE_CAMERA:
                    int overlay_config = intent.getIntExtra("overlay_config", -1);
                    if (overlay_config == 0) {
                        currentCameraIndex = 1;
                    } else {
                        currentCameraIndex = 0;
                    }
                    changeCamera();
                    break;
                case BROADCAST_CHANGE_FLASHLIGHT:
                    boolean isEnableFlash = intent.getBooleanExtra("overlay_config", false);
                    isFlashLightOpen = !isEnableFlash;
                    changeFlashlight();
                    break;
                case BROADCAST_CHANGE_INDICATOR:
                    if (cameraManager.isEnableIndicator()) {
                        boolean isEnableIndicator = intent.getBooleanExtra("overlay_config", false);
                        isIndicatorLightOpen = !isEnableIndicator;
                        changeIndicator();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
