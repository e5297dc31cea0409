/*
 * Android bound service that offers barcode scanning to clients over an AIDL binder.
 * isStartHardwareScannerByDisableUi routes each request. When the app runs on a hardware scanner
 * and the client's bundle sets enable_ui_by_zebra to false, the IScanner adapter scans directly
 * with no UI. Otherwise the ScanControllerImpl singleton opens a scan screen or window.
 * scanBarcode blocks the binder thread until a result arrives, while startScan forwards results to
 * the client's callback until stopScan. The static hasStartedHardwareScanner flag and the stub's
 * callBack field tell stopScan which path is active, and onCreate sets up the sound player and
 * scanner that every path uses.
 */
package com.meltatia.scanserver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.syderix.decode.Logger;
import com.syderix.decode.SoundPlayer;
import com.meltatia.scanserver.ScannerApplication;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.proxy.IScanner;
import com.meltatia.scanserver.proxy.ScannerAdapter;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ScannerService extends Service {
    static final String TAG = ScannerService.class.getSimpleName();
    /**
     * Set while a blocking no-UI hardware scan is running; static, so it is shared by every
     * service instance.
     */
    private static boolean hasStartedHardwareScanner = false;
    private SoundPlayer soundPlayer;

    /**
     * Created when the service is constructed, so posted work runs on that thread's looper; the
     * controller posts its UI start through it.
     */
    private Handler handler = new Handler();

    private Context mContext = this;

    private IScanner iScanner;

    /**
     * Returned to clients by onBind. scanBarcode and startScan are synchronized on the stub, so
     * they run one at a time; stopScan is not synchronized and can run while one of them is
     * blocked.
     */
    private IScanService.Stub mBinderStub = new IScanService.Stub() {
        // Last parameter given to startScan; cleared by stopScan.
        ScanParameter tmpParameter;
        // Client callback of the current no-UI continuous scan; a non-null value makes stopScan
        // stop the hardware scanner.
        IScanCallBack callBack = null;

        // On the no-UI path it starts the scanner and waits on a zero-permit semaphore for up to
        // one minute. On timeout it stops the scanner and returns ScanResult(0). An exception on
        // that path falls through to the initial ScanResult(0).
        @Override
        public synchronized ScanResult scanBarcode(ScanParameter parameter) {
            Logger.info(String.format("+invoke scanBarcode method ( %s)", parameter));
            ScanResult result = new ScanResult(0);
            // Dropping any continuous-scan callback makes a later stopScan take the
            // hasStartedHardwareScanner branch.
            callBack = null;
            if (isStartHardwareScannerByDisableUi(parameter)) {
                final Semaphore semaphore = new Semaphore(0);
                // One-element array so the anonymous callback can hand its result back through an
                // effectively final local.
                final ScanResult[] scanResults = new ScanResult[1];
                try {
                    hasStartedHardwareScanner = true;
                    iScanner.startScan(new IScanCallBack.Stub() {

                        @Override
                        public void foundBarcode(final ScanResult barcodeResult) {
                            Logger.info("foundBarcode: %s, %s", barcodeResult, scanResults[0]);
                            // Only the first result counts. A later delivery after stopScan finds
                            // the slot filled and is ignored.
                            if (scanResults[0] == null) {
                                try {
                                    iScanner.stopScan();
                                    hasStartedHardwareScanner = false;
                                    scanResults[0] = barcodeResult;
                                    // A sound plays only for result code 1.
                                    if (barcodeResult.getResultCode() == 1) {
                                        soundPlayer.play();
                                    }
                                    semaphore.release();
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, parameter);
                    if (semaphore.tryAcquire(1, TimeUnit.MINUTES)) {
                        Logger.info(String.format("-invoke scanBarcode method ( %s)", scanResults[0]));
                        return scanResults[0];
                    } else {
                        Logger.warn(String.format("-invoke scanBarcode method failed!( timeout or custom cancel)"));
                        hasStartedHardwareScanner = false;
                        iScanner.stopScan();
                        return new ScanResult(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Blocks inside the controller until its UI reports or the parameter's timeout
                // passes.
                result = ScanControllerImpl.getInstance().synchronizedScanProcess(mContext, parameter, handler);
            }

            Log.e(TAG, String.format("-invoke scanBarcode method ( %s)", result));
            return result;

        }

        // Returns at once. On the no-UI path, each scanner result goes to the client callback,
        // with a sound for code 1, and the scanner keeps running until stopScan. Otherwise the
        // controller opens its UI in continuous mode.
        @Override
        public synchronized void startScan(final ScanParameter parameter, final IScanCallBack callBack) {
            Logger.info(String.format("invoke startScan method ( %s, %s): %s", parameter, callBack, ScanControllerImpl.getInstance().isOpen()));
            tmpParameter = parameter;
            if (isStartHardwareScannerByDisableUi(parameter)) {
                this.callBack = callBack;
                iScanner.startScan(new IScanCallBack.Stub() {
                    @Override
                    public void foundBarcode(final ScanResult result) {
                        try {
                            if (result.getResultCode() == 1) {
                                soundPlayer.play();
                            }
                            callBack.foundBarcode(result);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, parameter);
            } else {
                ScanControllerImpl.getInstance().startCameraScanActivity(mContext, callBack, parameter, handler);
            }
        }

        // Picks what to stop from shared state: a stored continuous callback means the hardware
        // scanner, else the flag set by scanBarcode, else the controller's UI. The finally block
        // closes the controller even when stopping throws, so its open flag is reset.
        @Override
        public boolean stopScan() {
            Logger.info("invoke stopScan method hasStartedHardwareScanner = %s ,  tmpParameter = %s", hasStartedHardwareScanner, callBack);
            boolean stopped = false;
            try {
                if (callBack != null) {
                    callBack = null;
                    stopped = iScanner.stopScan();
                } else {
                    if (hasStartedHardwareScanner) {
                        hasStartedHardwareScanner = false;
                        stopped = iScanner.stopScan();
                    } else {
                        stopped = ScanControllerImpl.getInstance().stopCameraScanActivity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                tmpParameter = null;
                ScanControllerImpl.getInstance().close();
            }
            return stopped;
        }
    };

    /**
     * 是否关闭自带UI的扫描
     */
    private boolean isStartHardwareScannerByDisableUi(ScanParameter parameter) {
        // A missing key counts as UI enabled, so the default is the UI path. A null parameter or
        // bundle throws, is caught, and also yields false.
        try {
            //硬件扫描；是否关闭自带UI
            if (ScannerApplication.isHardwareScanner) {
                boolean disableUi = !parameter.getBundle().getBoolean("enable_ui_by_zebra", true);
                if (disableUi) {
                    Logger.info("disable ui by HardwareScanner");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinderStub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both singletons are initialised here, before onBind can hand the stub to any client.
        soundPlayer = SoundPlayer.getInstance();
        soundPlayer.init(this);

        iScanner = ScannerAdapter.getInstance();
        iScanner.init(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release errors are caught and logged so that destruction still completes.
        try {
            soundPlayer.release();
            soundPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
