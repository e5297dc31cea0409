package com.quasavex.licensing;

import android.content.Context;

public class AppContextHolder {

    private static AppContextHolder instance;
    private Context context;

    private AppContextHolder(){}

    public static Context getContext() {
        return getInstance().getStoredContext();
    }

    public static AppContextHolder getInstance() {
        if(null == instance) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    private Context getStoredContext() {
        return this.context;
    }

    public void setContext(Context context) {
        if (null == this.context) {
            this.context = context;
        }
    }
}
