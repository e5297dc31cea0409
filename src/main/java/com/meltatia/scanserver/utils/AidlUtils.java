/*
 * Binds to and starts an Android service that is named by its package and class, and logs each
 * call through Logger. The public String overloads build a ComponentName and hand it to the
 * protected versions, which address the service with an explicit Intent.
 */
package com.meltatia.scanserver.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.syderix.decode.Logger;

public class AidlUtils {
	protected static boolean startConnectService(Context context, ComponentName componentName,
			ServiceConnection conn) {
		Intent intent = new Intent();
		intent.setPackage(componentName.getPackageName());
		intent.setComponent(componentName);
		// BIND_AUTO_CREATE creates the service if it is not running, and the following
		// startService also marks it as started, so it keeps running after the connection is
		// unbound. Only the bind result is returned.
		boolean returnValue = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		context.startService(intent);
		Logger.log("bind service (%s, %s)", returnValue, componentName.getPackageName(), 
				componentName.getClassName());
		return returnValue;
	}
	
	public static boolean startConnectService(Context context, String pkgName, String className, 
			ServiceConnection conn) {
		return startConnectService(context, new ComponentName(pkgName, className), conn);
	}
	
	protected static void startService(Context context, ComponentName componentName) {
		Intent intent = new Intent();
		intent.setPackage(componentName.getPackageName());
		intent.setComponent(componentName);
		ComponentName returnValue = context.startService(intent);
		Logger.log("bind service (%s, %s)", returnValue, componentName.getPackageName(), 
				componentName.getClassName());		
	}
	
	public static void startService(Context context, String pkgName, String className) {
		startService(context, new ComponentName(pkgName, className));
	}
}
