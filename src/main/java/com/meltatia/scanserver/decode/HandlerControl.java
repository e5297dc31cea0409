/*
 * Lets the decode classes talk to their host: they read scan settings here, send decode_failed to
 * getHandler() and deliver each successful ScanResult to handleDecode.
 */
package com.meltatia.scanserver.decode;

import android.os.Handler;

import com.meltatia.scanserver.aidl.ScanResult;

/**
 * @Description: 活动中的按钮和相机的交互
 */
public interface HandlerControl {

    boolean isContinuous();

    boolean isMirrorScan();

    boolean isAutoFocus();

    boolean isReturnImage();

    Handler getHandler();

    /**
     * @Title: getDecodeLibrary
     * @Description: 获取解码库
     */
    int getDecodeLibrary();

    String getDecodeFormat();

    /**
     * @Title: getCodeTimeLimit
     * @Description: 获取时间
     */
    int getCodeTimeLimit();

    void handleDecode(ScanResult result);
}
