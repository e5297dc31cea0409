/*
 * Runs a camera-based barcode scan screen configured by a parcelable parameter set and a
 * continuous-mode flag from the launching intent, and reports every outcome to the scan status
 * listener held by the ScanControllerImpl singleton. onCreate reads the parameters, binds the
 * views, styles the tip text, the optional scan window and the buttons, copies the scan settings
 * into fields, then opens the camera on a worker thread with no holder yet. When the preview
 * surface is created, the CameraManager singleton receives the holder and a CaptureHandler is
 * built, and decoded results come back through handleDecode. The exit paths go through stopScan,
 * which quits the handler, closes the camera, clears the controller's ActivityUI and finishes.
 */
package com.meltatia.scanserver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderix.decode.Logger;
import com.syderix.decode.SoundPlayer;
import com.meltatia.scanserver.UI.ScanWindow;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.camera.CameraManager;
import com.meltatia.scanserver.decode.CaptureHandler;
import com.meltatia.scanserver.decode.HandlerControl;
import com.meltatia.scanserver.service.controller.ActivityUI;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;
import com.meltatia.scanserver.utils.ClickUtils;
import com.meltatia.scanserver.utils.ServiceScanParameter;

public class ScannerActivity extends Activity implements View.OnClickListener, HandlerControl,ActivityUI{
	private static final String TAG = ScannerActivity.class.getSimpleName();
	
	private Button changeCamera;
	private Button flashlight;
	private Button indicatorLight;
	
	/**
	 * Configured camera selection, toggled between 0 and 1 by the switch button;
	 * convertCameraIndex turns it into the index passed to openDriver.
	 */
	private int currentCameraIndex = 0;
	public  Context mContext ;
	/**
	 * Built only once a surface holder exists, and set back to null by stopPreview and before a
	 * camera switch; getHandler returns whatever is current, including null.
	 */
	private CaptureHandler handler;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume adds the surface callback
	 * only while it is false, and a camera switch reopens the camera only while it is true.
	 */
	private boolean hasSurface;
	private SurfaceView surfaceView;
	private CameraManager cameraManager;
	private SurfaceCallback surfaceCallback;
	
	/** parameter variables */
	private boolean returnImage;
	private boolean isAutoFocus;
	private boolean isMirrorScan;
	private boolean isFlashLightOpen;
	private boolean isIndicatorLightOpen;
	private int scanTimeLimit;
	private int scanExposure;
	/**
	 * From the intent extra "isContinue"; when true the screen stays open after each decode,
	 * otherwise the first result ends the scan.
	 */
	private boolean isContinue;
	private int decoder_library;
	private String decodeformat;
	/**
	 * Parcelable read from the intent extra "param" in initParam; every config method and
	 * configScanParams read from it, so initParam must run first.
	 */
	private ServiceScanParameter paramManger;
    /** UI variables */
	private TextView mTvTips;
	private FrameLayout mFramContent;
	private ScanWindow mScanWindow;
	
	/**
	 * The cast requires tv_tips to sit directly in a FrameLayout; the configured margin is applied
	 * to the bottom edge only.
	 */
	private void configTipText() {
		mTvTips.setText(paramManger.getScan_tip_text());
		mTvTips.setTextSize(paramManger.getScan_tip_textSize());
		mTvTips.setTextColor(paramManger.getScan_tip_textColor());
		FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams)mTvTips.getLayoutParams();
        mLayoutParams.setMargins(0, 0, 0, paramManger.getScan_tip_textMargin());
		mTvTips.setLayoutParams(mLayoutParams);
	}
	
	/**
	 * Case-insensitive mapping, e.g. "Moving" gives LINE_MOVING, "FIXED" gives LINE_MID and "no"
	 * gives LINE_GONE; any other text gives -1. The value must not be null, since equalsIgnoreCase
	 * is called on it.
	 */
	private int configScanLine() {
		int type = -1;
		String displayScanLine = paramManger.getDisplay_scan_line();
		if(displayScanLine.equalsIgnoreCase("moving")) {
			type = ScanWindow.LINE_MOVING;
		}else if(displayScanLine.equalsIgnoreCase("fixed")) {
			type = ScanWindow.LINE_MID;
		}else if(displayScanLine.equalsIgnoreCase("No")) {
			type = ScanWindow.LINE_GONE;
		}
		return type;
	}
	
	/**
	 * When the scan section is disabled no overlay is added and mScanWindow stays null.
	 */
	private void configScanWindow() {
		if(paramManger.isEnable_scan_section()) {
	        mScanWindow = new ScanWindow(this);
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        mScanWindow.setParameter(paramManger.getScan_section_border_color(), 
	        		paramManger.getScan_section_corner_color(), 
	        		paramManger.getScan_section_line_color(), 
	        		configScanLine(),
	        		paramManger.getScan_section_width(), 
	        		paramManger.getScan_section_height());
	        mFramContent.addView(mScanWindow, layoutParams);
		}
	}
	
	/** hide the flash light and camera switch icons when disabled or unsupported, show the indicator light icon on q1 models */
	private void configButton() {
		// The Wizarpad check here matches initCamera, which skips initFlashLight on that model.
		if(paramManger.isEnable_flash_icon() == false || ScannerApplication.isModelWizarpad) {
			flashlight.setVisibility(View.GONE);
		}
		
		if(paramManger.isEnable_switch_icon() == false || ScannerApplication.isModelQ2) {
			changeCamera.setVisibility(View.GONE);
		}
		
		if(ScannerApplication.isModelQ1v2 || ScannerApplication.isModelQ1) {
			// Otherwise the indicator button keeps whatever visibility the layout gives it.
			if(paramManger.isEnable_indicator_light()) {
				indicatorLight.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void configPreviewWindow() {
        
	}
	
	/**
	 * Snapshot of the scan settings; initUI calls this before onCreate starts the camera thread,
	 * so initCamera sees the configured index, exposure and light states.
	 */
	private void configScanParams() {
		/** obtain parameter values from intent */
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
	
	private class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Only the first creation after the surface was absent wires the holder. Inside this
			// inner class, this is the SurfaceCallback instance, so the lock is the callback
			// object and not the activity that onClick locks.
			if (!hasSurface) {
				hasSurface = true;
				cameraManager.setSurfaceHolder(holder);
				synchronized(this) {
					if (handler == null) {
						handler = new CaptureHandler(ScannerActivity.this, cameraManager);
					}
				}
			}
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only the flag is cleared; the camera and handler are left to stopPreview.
			hasSurface = false;
		}
	}
	
	
	private void initParam() {
		mContext = this;
		// Registers this activity as the controller's ActivityUI; stopScan sets it back to null.
		ScanControllerImpl.getInstance().setActivityUI(this);
		
		// getExtras must not be null and must carry "param"; a missing "isContinue" reads as
		// false.
		Bundle bundle = getIntent().getExtras();
		paramManger = bundle.getParcelable("param");
		isContinue = bundle.getBoolean("isContinue");
		
		cameraManager = CameraManager.getInstance();
		
		soundPlayer = SoundPlayer.getInstance();
		// The player set up here is released in onDestroy.
		soundPlayer.init(mContext);
	}
	
	private void initUI() {
		// On hardware-scanner devices the switch button gets no listener and cannot be clicked.
		if(ScannerApplication.isHardwareScanner) {
			changeCamera.setClickable(false);
		}else {
			changeCamera.setOnClickListener(this);
		}
		flashlight.setOnClickListener(this);
		indicatorLight.setOnClickListener(this);
		configTipText();
		configScanWindow();
		configButton();
		configScanParams();
	}
	
	/**
	 * findViewById only finds these views because onCreate has already called setContentView.
	 */
	private void initView() {
		mFramContent = (FrameLayout) findViewById(R.id.capture_content);
		changeCamera = (Button) findViewById(R.id.change_camera);
		flashlight = (Button) findViewById(R.id.flashlight);
		indicatorLight = (Button) findViewById(R.id.indicator_light);
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
	}
	
	/**
	 * On the worker thread from onCreate the holder is null and the holder arrives later through
	 * surfaceCreated; on the camera switch the live holder is passed. Any exception reports
	 * ScanResult(-2) with the current continuous flag and then ends the scan through stopScan.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			int cameraIndex = convertCameraIndex();
			Log.d(TAG, "init camera  current index = " + cameraIndex);
			cameraManager.openDriver(surfaceHolder, cameraIndex, scanExposure);
			if(ScannerApplication.isModelWizarpad == false) {
			   cameraManager.initFlashLight(isFlashLightOpen, flashlight);
			}
			if(ScannerApplication.isModelQ1 || ScannerApplication.isModelQ1v2) {
				cameraManager.initIndicatorLight(isIndicatorLightOpen, indicatorLight);
			}
		}catch(Exception e){
			Log.d(TAG, "init camera fail!");
			e.printStackTrace();
			ScanResult scanResult = new ScanResult(-2);
			ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, scanResult);
			stopScan();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		initParam();
		initView();
		initUI();
		hasSurface = false;
		// No order is enforced between this thread and surfaceCreated; each only touches the
		// shared CameraManager singleton.
		new Thread(new Runnable() {
			public void run() {
				initCamera(null);
			}
		}).start();
	}
	
	/**
	 * Also sets the switch button icon. On Q1 and Q1v2 the mapping is inverted: configured 0 opens
	 * driver index 1 with the camera icon, and any other value opens index 0 with camera_check. On
	 * Wizarpos and Wizarpad, 0 stays 0 and any other value, e.g. 3, is clamped so both
	 * currentCameraIndex and the result become 1. Other models pass the value through unchanged.
	 */
	public int convertCameraIndex() {
		int cameraIndex = 0;
		if (ScannerApplication.isModelQ1 || ScannerApplication.isModelQ1v2) {
			if (currentCameraIndex == 0) {// camera1
				changeCamera.setBackgroundResource(R.drawable.camera);
				cameraIndex = 1;
			} else {
				changeCamera.setBackgroundResource(R.drawable.camera_check);
			}
		} else if (ScannerApplication.isModelWizarpos|| ScannerApplication.isModelWizarpad) {
			if (currentCameraIndex == 0) {// camera1
				changeCamera.setBackgroundResource(R.drawable.camera);
			} else {
				changeCamera.setBackgroundResource(R.drawable.camera_check);
				currentCameraIndex = 1;
				cameraIndex = 1;
			}
		} else {
			cameraIndex = this.currentCameraIndex;
		}

		return cameraIndex;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When a surface already exists nothing is registered, because the existing callback is
		// still attached.
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
		} else {
			surfaceCallback = new SurfaceCallback();
			surfaceHolder.addCallback(surfaceCallback);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back or home reports ScanResult(0), ends the scan and closes the controller, then the
		// default key handling still runs.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) { //force to exit
			ScanResult scanResult = new ScanResult(0);
			ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, scanResult);
			stopScan();
			ScanControllerImpl.getInstance().close();
		}
		return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	public void onClick(View v) {
		synchronized (this) {
			// Rapid repeat clicks are dropped by ClickUtils, and the activity lock keeps a click
			// from interleaving with cancelScan.
			if (!ClickUtils.isFastClick()) {
				switch (v.getId()) {
				case R.id.change_camera:
					/* stop preview and close camera */
					if (handler != null) {
						// The handler is quit before closeDriver, so it stops before the camera
						// closes.
						handler.quitSynchronously();
						handler = null;
					}
					cameraManager.closeDriver();

					/* change camera index */
					Log.e(TAG, "cameraIndex: from " + currentCameraIndex + " to " + (1 - currentCameraIndex));
					// Flips 0 to 1 and 1 to 0; another value, e.g. 3, would give -2.
					currentCameraIndex = 1 - currentCameraIndex;
					SurfaceHolder surfaceHolder = surfaceView.getHolder();

					if (hasSurface) {
						/* current surface is created, init camera directly */
						initCamera(surfaceHolder);
						// The holder is set again after the reopen so the new handler works on the
						// current surface.
						cameraManager.setSurfaceHolder(surfaceHolder);
						synchronized (this) {
							if (handler == null) {
								handler = new CaptureHandler(ScannerActivity.this, cameraManager);
							}
						}
					} else {
						Log.e(TAG, "In theory, this branch will not appear.");
					}
					break;

				case R.id.flashlight:
					/* control flashlight */
					isFlashLightOpen = !isFlashLightOpen;
					cameraManager.enableOrDisableFlashLight(flashlight);
					break;
				case R.id.indicator_light:
					// Clicks are ignored unless CameraManager reports the indicator enabled.
					if(cameraManager.isEnableIndicator()) {
						isIndicatorLightOpen = !isIndicatorLightOpen;
						cameraManager.enableOrDisableIndicatorLight(indicatorLight);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	public void stopPreview() {
		// With no handler it skips straight to closing the camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
	}

	@Override
	public void stopScan() {
		stopPreview();
		ScanControllerImpl.getInstance().setActivityUI(null);
		this.finish();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void handleDecode(ScanResult rawResult) {
		// In continuous mode decoding is paused with pauseDecode(true) for the listener call and
		// resumed after it returns. Otherwise the screen is stopped first and the result is
		// reported afterwards.
		if(isContinue) {
			cameraManager.pauseDecode(true);
			ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, rawResult);
			cameraManager.pauseDecode(false);
		}else {
			stopScan(); /* if not continuous and not timeout , decode success , directly drop UI */
			ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, rawResult);
		}
	}

	@Override
	public synchronized void cancelScan(final boolean isTimeout) {
		Logger.debug("isTimeout = %s, isContinue = %s", isTimeout, isContinue);
		new Thread( new Runnable() {
			public void run() {
				ScanResult scanResult = new ScanResult(isTimeout ? -3 : 0);
				ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, scanResult);
			}
		}).start();
		stopScan();
	}

	@Override
	public int getDecodeLibrary() {
		return decoder_library;
	}

	@Override
	public int getCodeTimeLimit() {
		return scanTimeLimit;
	}

	@Override
	public boolean isContinuous() {
		return isContinue;
	}

	@Override
	public boolean isReturnImage() {
		return returnImage;
	}

	@Override
	public boolean isMirrorScan() {
		return isMirrorScan;
	}

	@Override
	public boolean isAutoFocus() {
		return isAutoFocus;
	}

	@Override
	public String getDecodeFormat() {
		return decodeformat;
	}
	
	/**
	 * Initialized in initParam.
	 */
	SoundPlayer soundPlayer;
	@Override
	protected void onDestroy() {
		// The back and home path in onKeyDown has already called close once before this runs.
		ScanControllerImpl.getInstance().close();
		soundPlayer.release();
		super.onDestroy();
	}
}
