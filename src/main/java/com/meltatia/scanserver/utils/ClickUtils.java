package com.meltatia.scanserver.utils;

import android.os.SystemClock;

public class ClickUtils {
	private static final long MIN_CLICK_INTERVAL = 500;
	private static long lastClickTime;

	/** 两次点击间隔过短时为 true */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL;
		lastClickTime = now;
		return fast;
	}
}
