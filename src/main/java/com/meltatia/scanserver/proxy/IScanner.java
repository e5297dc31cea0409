package com.meltatia.scanserver.proxy;

import android.content.Context;

import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.ScanParameter;

/**
 * 扫描器接口
 */
public interface IScanner {

    /**
     * 初始化，连接扫描服务
     */
    void init(Context context);

    /**
     * 开始扫描，每次读到条码回调 callBack
     */
    boolean startScan(IScanCallBack callBack, ScanParameter parameter);

    /**
     * 结束扫描
     */
    boolean stopScan();
}
