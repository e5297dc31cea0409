/*
 * Singleton that opens the camera or hardware scan UI and routes its results back. The isOpen flag
 * is taken by open() and cleared by close(), so only one scan runs at a time, and a request made
 * while open gets ScanResult(-1). For continuous scans the client callback is stored, and each
 * result reaches it through callbackScanStatus(true, ...). For blocking scans the calling thread
 * waits on objLock; callbackScanStatus(false, ...) stores the result in mScanResult and notifies.
 * A bundle that cannot be parsed yields ScanResult(-4).
 */
package com.meltatia.scanserver.service.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.syderix.decode.Logger;
import com.meltatia.scanserver.ScannerActivity;
import com.meltatia.scanserver.ScannerActivityByHardware;
import com.meltatia.scanserver.ScannerApplication;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.floatwindow.HardwareScannerWindowMgr;
import com.meltatia.scanserver.floatwindow.MyWindowManager;
import com.meltatia.scanserver.utils.ServiceScanParameter;

/**
 * 监听 isOpen 状态更新isOpen 监听 scanCallBack scanResult
 */

public class ScanControllerImpl implements IScanController, IScanStatusListener {
    private static final String TAG = ScanControllerImpl.class.getSimpleName();

    private static ScanControllerImpl instance = null;

    /**
     * Monitor that hands a blocking result from callbackScanStatus (notify) to
     * synchronizedScanProcess (wait).
     */
    private static final Object objLock = new Object();

    private boolean isOpen = false;

    /**
     * Callback of the current continuous scan, used when callbackScanStatus is called with isAsyn
     * true.
     */
    private IScanCallBack scanCallBack;

    /**
     * Result slot for a blocking scan. It is preset to -3 before waiting, so a value still at -3
     * afterwards means no result was delivered.
     */
    private ScanResult mScanResult = null;

    /**
     * Screen used to stop or cancel the scan. startActivity sets it in overlay mode on a hardware
     * scanner with camera index 0, and stopCameraScanActivity clears it.
     */
    private ActivityUI activityUI;

    /**
     * Mode from the last parsed parameter; it must be set before startActivity runs, which
     * compares it to overlay.
     */
    private String scanMode;

    private ScanControllerImpl() {
    }

    public void setActivityUI(ActivityUI activityUI) {
        this.activityUI = activityUI;
    }

    /**
     * 异步回调
     */
    private void asyncCallback(final IScanCallBack scanCallBack, final ScanResult scanResult) {
        // Uses a new thread so the caller returns before the client's callback runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                foundBarcodeCallback(scanCallBack, scanResult);
            }
        }).start();
    }

    private void foundBarcodeCallback(IScanCallBack callBack, ScanResult scanResult) {
        // Calls the client only while a scan is open. For example, the -1 sent when open() fails
        // is still delivered, because another scan holds isOpen. Client exceptions are caught and
        // logged.
        if (callBack != null && isOpen) {
            try {
                Logger.info("＋ return decode: %s", scanResult.getBarcodeFormat());
                callBack.foundBarcode(scanResult);
                Logger.info("- return decode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.warn("scanCallBack  is null or not opened! %s", isOpen);
        }
    }

    public static ScanControllerImpl getInstance() {
        // Created on first use.
        if (instance == null) {
            instance = new ScanControllerImpl();
        }
        return instance;
    }

    /**
     * 启动扫描，防止并发 点击事件
     */
    private synchronized boolean open() {
        // Test-and-set under the instance monitor: the first caller flips isOpen and gets true,
        // and every caller after it gets false until close().
        Log.d(TAG, "open : " + isOpen);
        boolean canOpen = false;
        if (!isOpen) {
            canOpen = true;
            this.isOpen = true;
        }
        return canOpen;
    }

    /**
     * 按扫描模式打开悬浮窗或扫描界面
     *
     * @param isContinue 是否连续扫描
     */
    private void startActivity(Context context, ServiceScanParameter param, boolean isContinue) {
        // Overlay mode opens the hardware float window, registered as activityUI, or the small
        // window. Any other mode starts ScannerActivityByHardware or ScannerActivity. The hardware
        // choice needs both a hardware scanner and camera index 0.
        int index = param.getCamera_index();
        Logger.info("isHardwareScanner %s, %s", ScannerApplication.isHardwareScanner, index);
        // The comparison ignores case, so OVERLAY also selects the window path.
        if (scanMode.equalsIgnoreCase("overlay")) {
            if (ScannerApplication.isHardwareScanner && index == 0) {
                HardwareScannerWindowMgr.getInstance().createFloatWindow(context, param, isContinue);
                setActivityUI(HardwareScannerWindowMgr.getInstance());
            } else {
                MyWindowManager.getInstance().createSmallWindow(context, param, isContinue);
            }
        } else {
            if (ScannerApplication.isHardwareScanner && index == 0) {
                Intent intent = new Intent(context, ScannerActivityByHardware.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("param", param);
                bundle.putBoolean("isContinue", isContinue);
                intent.putExtras(bundle);
                // A service context has no task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ScannerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("param", param);
                bundle.putBoolean("isContinue", isContinue);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * With isAsyn false, the result is stored and the blocking caller waiting in objLock.wait is
     * woken. If nothing is waiting, the notify has no effect and the stored value stays until the
     * next blocking scan presets -3.
     */
    @Override
    public void callbackScanStatus(boolean isAsyn, ScanResult scanResult) {
        if (isAsyn) {
            foundBarcodeCallback(scanCallBack, scanResult);
        } else {
            synchronized (objLock) {
                mScanResult = scanResult;
                objLock.notify();
            }
        }
    }

    /**
     * 释放
     */
    public boolean close() {
        // Returns true only if a scan was open; a second call returns false.
        Log.d(TAG, "close :" + isOpen);
        boolean closed = false;
        if (isOpen) {
            closed = true;
            isOpen = false;
        }
        return closed;
    }

    /**
     * 接收状态的监听器
     */
    @Override
    public IScanStatusListener getScanStatusListener() {
        // The static singleton, which is this same object once getInstance has created it.
        return instance;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public void startCameraScanActivity(final Context context, final IScanCallBack callBack, ScanParameter parameter, Handler handler) {
        // After a successful open, the callback is stored and the UI is posted in continuous mode,
        // and isOpen stays set until close(). When the controller is busy, the caller gets -1 on a
        // separate thread.
        if (open()) {
            scanCallBack = callBack;
            final ServiceScanParameter param = ServiceScanParameter.parseClientScanParameter(context, parameter.getBundle());
            if (param != null) {
                scanMode = param.getScan_mode();
                Logger.info("启动服务");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info("1启动服务");
                        startActivity(context, param, true);
                    }
                });
            } else {
                // This is delivered before close() because foundBarcodeCallback only calls out
                // while isOpen is true.
                foundBarcodeCallback(callBack, new ScanResult(-4));
                close();
            }
        } else {
            asyncCallback(callBack, new ScanResult(-1));
        }
    }

    @Override
    public synchronized boolean stopCameraScanActivity() {
        // Acts only when a screen is registered and a scan is open. It stops the UI, wakes any
        // blocking caller with ScanResult(0), then drops the screen reference.
        if (activityUI != null && isOpen) {
            Logger.info("stopCameraScanActivity %s", activityUI.getClass());
            activityUI.stopScan();
            callbackScanStatus(false, new ScanResult(0));
            activityUI = null;
            //确保关闭Ui
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public ScanResult synchronizedScanProcess(final Context context, final ScanParameter parameter, final Handler handler) {
        // The UI is posted while objLock is held. A result therefore cannot be stored and notified
        // before wait releases the lock, and a fast result is not lost. close() runs on every path
        // where open() succeeded.
        ScanResult result;
        if (open()) {
            final ServiceScanParameter param = ServiceScanParameter.parseClientScanParameter(context, parameter.getBundle());
            if (param != null) {
                scanMode = param.getScan_mode();
                mScanResult = new ScanResult(-3);
                synchronized (objLock) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(context, param, false);
                        }
                    });
                    try {
                        // Per Object.wait, a timeout of 0 waits with no limit.
                        objLock.wait(param.getScan_time_out());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A result still at -3 means the time ran out with no result, so the screen is
                    // cancelled with isTimeout true and -3 is returned.
                    if (mScanResult != null && mScanResult.getResultCode() == -3) {
                        activityUI.cancelScan(true);
                    }
                }
                result = mScanResult;
            } else {
                result = new ScanResult(-4);
            }
            close();
        } else {
            // Busy: another scan holds isOpen.
            result = new ScanResult(-1);
        }
        return result;
    }


}
