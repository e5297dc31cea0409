package com.meltatia.scanserver.proxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norlalor.aidl.CodeScanner;
import com.syderix.decode.Logger;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.utils.AidlUtils;

/**
 * 硬件扫描引擎：通过 CodeScanner 连接设备的扫描引擎服务
 */
public class ScannerAdapter implements IScanner {

    public static final String ENGINE_PACKAGE = "com.wizarpos.codescanner";
    public static final String ENGINE_SERVICE = "com.wizarpos.codescanner.service.CodeScannerService";

    private static ScannerAdapter instance;

    private CodeScanner codeScanner;
    private boolean binding;
    private IScanCallBack scanCallBack;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            codeScanner = CodeScanner.Stub.asInterface(service);
            Logger.info("scan engine connected: %s", codeScanner);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            codeScanner = null;
            binding = false;
        }
    };

    /** 引擎的回调只转给正在进行的扫描 */
    private final IScanCallBack engineCallBack = new IScanCallBack.Stub() {
        @Override
        public void foundBarcode(ScanResult result) {
            IScanCallBack callBack = scanCallBack;
            if (callBack != null) {
                try {
                    callBack.foundBarcode(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ScannerAdapter() {
    }

    public static synchronized ScannerAdapter getInstance() {
        if (instance == null) {
            instance = new ScannerAdapter();
        }
        return instance;
    }

    @Override
    public synchronized void init(Context context) {
        if (!binding) {
            binding = AidlUtils.startConnectService(context.getApplicationContext(), ENGINE_PACKAGE, ENGINE_SERVICE, connection);
        }
    }

    @Override
    public synchronized boolean startScan(IScanCallBack callBack, ScanParameter parameter) {
        try {
            if (codeScanner == null || !codeScanner.isReady()) {
                Logger.warn("scan engine not connected or not ready");
                return false;
            }
            scanCallBack = callBack;
            codeScanner.startScan(parameter, engineCallBack);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            scanCallBack = null;
            return false;
        }
    }

    @Override
    public synchronized boolean stopScan() {
        boolean stopped = scanCallBack != null;
        scanCallBack = null;
        return stopped;
    }
}
