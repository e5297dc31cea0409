package com.meltatia.scanserver.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meltatia.scanserver.utils.ServiceScanParameter;

/**
 * 悬浮扫码窗口的管理
 */
public class MyWindowManager {

    private static MyWindowManager instance;

    private MyWindowManager() {
    }

    public static synchronized MyWindowManager getInstance() {
        if (instance == null) {
            instance = new MyWindowManager();
        }
        return instance;
    }

    /**
     * 在参数的 window_left/top/width/height 处加入悬浮扫码窗口
     */
    public void createSmallWindow(Context context, ServiceScanParameter parameter, boolean isContinue) {
        addWindow(context, new FloatWindowSmallView(context, parameter, isContinue), parameter);
    }

    static void addWindow(Context context, View view, ServiceScanParameter parameter) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = parameter.getWindow_left();
        params.y = parameter.getWindow_top();
        params.width = parameter.getWindow_width();
        params.height = parameter.getWindow_height();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
    }
}
