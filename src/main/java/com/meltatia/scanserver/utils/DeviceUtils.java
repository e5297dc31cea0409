package com.meltatia.scanserver.utils;

import android.content.Context;

public class DeviceUtils {
	public static int dp2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) ((float) dp * density + 0.5F);
	}
}
