package com.meltatia.scanserver.decode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * 解码线程，在自己的 Looper 上运行 DecodeHandler
 */
final class DecodeThread extends Thread {

    private final HandlerControl handlerControl;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(HandlerControl handlerControl) {
        this.handlerControl = handlerControl;
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(handlerControl);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
