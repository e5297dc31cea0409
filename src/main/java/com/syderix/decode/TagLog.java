package com.syderix.decode;

import android.util.Log;

/**
 * 带标签的日志
 */
public class TagLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void print(String tag, String msg) {
		Log.i(tag, msg);
	}
}
