package com.meltatia.scanserver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltatia.scanserver.proxy.ScannerAdapter;

/**
 * 硬件扫描服务：在客户端到来之前连接扫描引擎
 */
public class MainService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ScannerAdapter.getInstance().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
