package com.syderix.decode;

import android.util.Log;

/**
 * 日志工具，按 String.format 的格式输出
 */
public class Logger {

	private static final String TAG = "ScanServer";

	private static String format(String format, Object... args) {
		return args.length == 0 ? format : String.format(format, args);
	}

	public static void debug(String format, Object... args) {
		Log.d(TAG, format(format, args));
	}

	public static void info(String format, Object... args) {
		Log.i(TAG, format(format, args));
	}

	public static void warn(String format, Object... args) {
		Log.w(TAG, format(format, args));
	}

	public static void error(String format, Object... args) {
		Log.e(TAG, format(format, args));
	}

	public static void log(String format, Object... args) {
		Log.v(TAG, format(format, args));
	}
}
