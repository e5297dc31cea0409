/*
 * Contract for the camera-scan controller that the service uses. It can open a scan screen that
 * reports through a callback, stop that screen, or run a blocking scan that returns its result. It
 * also exposes the listener that receives results from the screen.
 */
package com.meltatia.scanserver.service.controller;

import android.content.Context;
import android.os.Handler;

import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;

public interface IScanController {

    /**
     * 启动服务
     */
    public void startCameraScanActivity(final Context context, final IScanCallBack callBack, final ScanParameter parameter, final Handler handler);

    /**
     * 停止服务
     */
    public boolean stopCameraScanActivity();

    /**
     * 同步扫描
     */
    public ScanResult synchronizedScanProcess(final Context context, final ScanParameter parameter, final Handler handler);

    public IScanStatusListener getScanStatusListener();
}
