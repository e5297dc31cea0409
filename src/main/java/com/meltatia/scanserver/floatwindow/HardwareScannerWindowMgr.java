package com.meltatia.scanserver.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syderix.decode.Logger;
import com.syderix.decode.SoundPlayer;
import com.meltatia.scanserver.R;
import com.meltatia.scanserver.UI.ScanWindow;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.proxy.IScanner;
import com.meltatia.scanserver.proxy.ScannerAdapter;
import com.meltatia.scanserver.service.controller.ActivityUI;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;
import com.meltatia.scanserver.utils.ServiceScanParameter;

/**
 * 硬件扫描头的悬浮扫码窗口，做 ScannerActivityByHardware 所做的事
 */
public class HardwareScannerWindowMgr implements ActivityUI {

    /**
     * One shared manager, so only one hardware overlay window is tracked at a time; getInstance is
     * synchronized so two threads cannot create two instances.
     */
    private static HardwareScannerWindowMgr instance;

    private Context mContext;
    private View mWindowView;
    private boolean isContinue;
    private SoundPlayer soundPlayer;
    private IScanner iScanner;

    /**
     * Every read the scanner reports arrives here and goes through handleDecode, the same path as
     * a failed start.
     */
    private IScanCallBack iScanCallBack = new IScanCallBack.Stub() {
        @Override
        public void foundBarcode(ScanResult result) {
            handleDecode(result);
        }
    };

    private HardwareScannerWindowMgr() {
    }

    public static synchronized HardwareScannerWindowMgr getInstance() {
        if (instance == null) {
            instance = new HardwareScannerWindowMgr();
        }
        return instance;
    }

    /**
     * Synchronized with stopScan, so the window cannot be removed while it is still being built
     * and added.
     */
    public synchronized void createFloatWindow(Context context, ServiceScanParameter parameter, boolean isContinue) {
        this.mContext = context;
        this.isContinue = isContinue;
        soundPlayer = SoundPlayer.getInstance();
        soundPlayer.init(context);

        mWindowView = LayoutInflater.from(context).inflate(R.layout.activity_qr_scan_zebra, null);
        TextView tips = (TextView) mWindowView.findViewById(R.id.tv_tips);
        tips.setText(parameter.getScan_tip_text());
        tips.setTextSize(parameter.getScan_tip_textSize());
        tips.setTextColor(parameter.getScan_tip_textColor());
        FrameLayout.LayoutParams tipsParams = (FrameLayout.LayoutParams) tips.getLayoutParams();
        // Only the bottom margin is set: the tip's distance from the bottom of its FrameLayout.
        tipsParams.setMargins(0, 0, 0, parameter.getScan_tip_textMargin());
        if (parameter.isEnable_scan_section()) {
            ScanWindow scanWindow = new ScanWindow(context);
            String line = parameter.getDisplay_scan_line();
            // "moving" and "fixed" are matched ignoring case; any other value hides the scan line.
            int lineState = line.equalsIgnoreCase("moving") ? ScanWindow.LINE_MOVING
                    : line.equalsIgnoreCase("fixed") ? ScanWindow.LINE_MID : ScanWindow.LINE_GONE;
            scanWindow.setParameter(parameter.getScan_section_border_color(), parameter.getScan_section_corner_color(),
                    parameter.getScan_section_line_color(), lineState,
                    parameter.getScan_section_width(), parameter.getScan_section_height());
            ((FrameLayout) mWindowView.findViewById(R.id.capture_content)).addView(scanWindow,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The window is added before the scanner starts, so when the start fails stopScan still
        // finds a window to remove.
        MyWindowManager.addWindow(context, mWindowView, parameter);

        iScanner = ScannerAdapter.getInstance();
        iScanner.init(context);
        ScanParameter vsp = new ScanParameter();
        vsp.set("enable_hands_free", true);
        vsp.set("enable_motion_illumination", false);
        // A start the scanner refuses is reported as result -2, going through the same path as a
        // read.
        if (!iScanner.startScan(iScanCallBack, vsp)) {
            handleDecode(new ScanResult(-2));
        }
    }

    /**
     * Only code 1, a barcode read, beeps. A one-shot scan ends after its first result, whatever
     * the code.
     */
    private void handleDecode(ScanResult result) {
        if (result.getResultCode() == 1) {
            soundPlayer.play();
        }
        ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, result);
        if (!isContinue) {
            stopScan();
        }
    }

    @Override
    public synchronized void stopScan() {
        Logger.debug("stopScan, window = %s", mWindowView);
        // A null window marks the scan as closed, so a repeated stopScan does nothing.
        if (mWindowView != null) {
            iScanner.stopScan();
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mWindowView);
            mWindowView = null;
            ScanControllerImpl.getInstance().close();
        }
    }

    /**
     * Reports -3 on timeout and 0 otherwise. The report runs on a new thread while stopScan runs
     * on the caller's, so the two may happen in either order.
     */
    @Override
    public void cancelScan(final boolean isTimeout) {
        new Thread(new Runnable() {
            public void run() {
                ScanResult scanResult = new ScanResult(isTimeout ? -3 : 0);
                ScanControllerImpl.getInstance().getScanStatusListener().callbackScanStatus(isContinue, scanResult);
            }
        }).start();
        stopScan();
    }
}
