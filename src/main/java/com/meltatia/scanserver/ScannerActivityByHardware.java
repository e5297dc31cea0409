/*
 * Shows the scan tip and an optional scan-window overlay while a scanner reached through the
 * ScannerAdapter singleton does the decoding, and forwards its results to the listener held by
 * ScanControllerImpl. onCreate reads the parameters and continuous flag from the intent, builds
 * the UI and initializes the scanner, and onResume starts a hands-free scan whose callback feeds
 * handleDecode. Back, home, pause and destroy all end in stopScan, which acts only while the
 * controller reports itself open: it stops the scanner on a worker thread, clears the controller's
 * ActivityUI, finishes and closes the controller.
 */
package com.meltatia.scanserver;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderix.decode.Logger;
import com.syderix.decode.SoundPlayer;
import com.meltatia.scanserver.UI.ScanWindow;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.proxy.IScanner;
import com.meltatia.scanserver.proxy.ScannerAdapter;
import com.meltatia.scanserver.service.controller.ActivityUI;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;
import com.meltatia.scanserver.utils.ServiceScanParameter;

public class ScannerActivityByHardware extends Activity implements ActivityUI{
	
	/** parameter variables */
	private boolean isContinue;
	private ServiceScanParameter parameter;
	
    /** UI variables */
	private TextView mTvTips;
	private FrameLayout mFramContent;
	private ScanWindow mScanWindow;
	
	SoundPlayer soundPlayer;
	
	/**
	 * Set in onCreate; onResume checks it for null before starting a scan.
	 */
	IScanner iScanner;
	
	/**
	 * Each result from the scanner goes straight to handleDecode.
	 */
	private IScanCallBack iScanCallBack = new IScanCallBack.Stub() {
		@Override
		public void foundBarcode(ScanResult result) {
			handleDecode(result);
		}
	};
	
	
/*************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan_zebra);
		initParam();
		initView();
		initUI();
		
		iScanner = ScannerAdapter.getInstance();
		// Initialized before onResume, which runs after onCreate and calls startScan on it.
		iScanner.init(this);
	}
	
	private void initParam() {
		// The extras must contain "param"; a missing "isContinue" reads as false.
		ScanControllerImpl.getInstance().setActivityUI(this);
		Bundle bundle = getIntent().getExtras();
		parameter = bundle.getParcelable("param");
		isContinue = bundle.getBoolean("isContinue");
		soundPlayer = SoundPlayer.getInstance();
		soundPlayer.init(this);
	}
	
	private void initView() {
		mFramContent = (FrameLayout) findViewById(R.id.capture_content);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
	}
	
	private void initUI() {
		configTipText();
		configScanWindow();
	}
	
	private void configTipText() {
		mTvTips.setText(parameter.getScan_tip_text());
		mTvTips.setTextSize(parameter.getScan_tip_textSize());
		mTvTips.setTextColor(parameter.getScan_tip_textColor());
		FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams)mTvTips.getLayoutParams();
        mLayoutParams.setMargins(0, 0, 0, parameter.getScan_tip_textMargin());
		mTvTips.setLayoutParams(mLayoutParams);
	}
	
	/**
	 * Same mapping as the camera screen: "moving", "fixed" and "no" in any case, -1 for anything
	 * else.
	 */
	private int configScanLine() {
		int type = -1;
		String displayScanLine = parameter.getDisplay_scan_line();
		if(displayScanLine.equalsIgnoreCase("moving")) {
			type = ScanWindow.LINE_MOVING;
		}else if(displayScanLine.equalsIgnoreCase("fixed")) {
			type = ScanWindow.LINE_MID;
		}else if(displayScanLine.equalsIgnoreCase("No")) {
			type = ScanWindow.LINE_GONE;
		}
		return type;
	}
	
	private void configScanWindow() {
		if(parameter.isEnable_scan_section()) {
	        mScanWindow = new ScanWindow(this);
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        mScanWindow.setParameter(parameter.getScan_section_border_color(), 
	        		parameter.getScan_section_corner_color(), 
	        		parameter.getScan_section_line_color(), 
	        		configScanLine(),
	        		parameter.getScan_section_width(), 
	        		parameter.getScan_section_height());
	        mFramContent.addView(mScanWindow, layoutParams);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) { //force to exit
			// Forcing the flag to true means the cancel report is delivered as continuous,
			// whatever the intent asked for.
			isContinue = true;
			cancelScan(false);
		}
		return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause ends the scan, so the scan does not survive the screen leaving the foreground.
		cancelScan(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(iScanner!=null){
			try {
				ScanParameter vsp = new ScanParameter();
				// Hands-free scanning on and motion-triggered illumination off for this screen.
				vsp.set("enable_hands_free", true);
				vsp.set("enable_motion_illumination", false);
				boolean result = iScanner.startScan(iScanCallBack, vsp);
				// A refused start is reported as ScanResult(-2) through handleDecode and the
				// screen stops; an exception is only printed and the screen stays open.
				if(result==false){
					handleDecode(new ScanResult(-2));
					stopScan();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The player is released before stopScan runs.
		soundPlayer.release();
		super.onDestroy();
		stopScan();
	}

	@Override
	public synchronized void stopScan() {
		// When the controller is not open, nothing happens, so repeated calls from pause, cancel
		// and destroy do not repeat the teardown.
		boolean isOpened = ScanControllerImpl.getInstance().isOpen();
		Logger.debug("0 stopScan, isOpened = %s", isOpened);
		if(isOpened) {
			try {
				
				// The scanner is stopped on its own thread so finish is not held up by it.
				new Thread() {
					public void run() {
						Logger.debug("+1 stopScan");
						iScanner.stopScan();
						Logger.debug("-1 stopScan");
				    };
				}.start();
				Logger.debug("2 stopScan");
				ScanControllerImpl.getInstance().setActivityUI(null);
				this.finish();
				Logger.debug("3 stopScan");
			}catch(Exception e) {
				e.printStackTrace();
			}finally {
				// Runs even if stopping or finishing throws, so the controller is closed whenever
				// it was open.
				ScanControllerImpl.getInstance().close();
			}
		}
	}

	@Override
	public void cancelScan(final boolean isTimeout) {
		try {
			Logger.debug("isTimeout = %s, isContinue = %s", isTimeout, isContinue);
			new Thread( new Runnable() {
				public void run() {
					// A timeout reports -3, any other cancel reports 0, sent on its own thread
					// before stopScan.
					ScanResult scanResult = new ScanResult(isTimeout ? -3 : 0);
					ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, scanResult);
				}
			}).start();
			stopScan();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void handleDecode(ScanResult rawResult) {
		try {
			// The beep plays only for result code 1; other codes, such as the -2 from a refused
			// start, are reported silently.
			if(rawResult.getResultCode() == 1) {
				soundPlayer.play();
			}
			if(isContinue) {
				ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(true, rawResult);
			}else {
				// Without continuous mode the screen stops before the result is delivered, and the
				// flag is reported as false.
				stopScan();
				ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(false, rawResult);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
