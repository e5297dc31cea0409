/*
 * Stand-in for the hardware scan engine's service, the peer of CodeScanner, which runs on the
 * device. Tests and the example register it with Robolectric for the component that
 * ScannerAdapter binds; read() hands a barcode that its caller says was read to the
 * IScanCallBack of the scan in progress.
 */
package com.norlalor.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;

public class ScanEngineStub extends CodeScanner.Stub {
    private volatile boolean ready = true;
    private volatile IScanCallBack callback;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** the engine has read a barcode; false while no scan was started */
    public boolean read(String text, String format) throws RemoteException {
        IScanCallBack scan = callback;
        if (scan == null) {
            return false;
        }
        scan.foundBarcode(new ScanResult(text.getBytes(), format));
        return true;
    }

    @Override
    public void startScan(ScanParameter params, IScanCallBack callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean registerCallback(IBinder callback) {
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
