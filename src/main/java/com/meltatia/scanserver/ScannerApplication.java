/*
 * Detects the device model once at process start from system properties, sets the static model
 * flags the scan screens read, and starts MainService when a hardware scan head or engine is
 * present.
 */
package com.meltatia.scanserver;

import android.app.Application;

import com.syderix.decode.Logger;
import com.syderix.decode.SystemPropUtils;
import com.meltatia.scanserver.service.MainService;
import com.meltatia.scanserver.utils.AidlUtils;

public class ScannerApplication extends Application{
	
	public static boolean isModelQ1v2;
	public static boolean isModelQ1;
	public static boolean isModelWizarpos;
	public static boolean isModelWizarpad;
	public static boolean isModelQ2;
	public static boolean isModelM0;
	public static boolean isModelQ3;
	public static boolean isModelTPS650M = false;
	
	/**
	 * When true, ScannerActivity disables its camera switch button.
	 */
	public static boolean isHardwareScanner;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The vendor property is matched first, case-insensitively, e.g. "q2a7" sets isModelQ2;
		// ro.product.model is read only when no vendor value matched.
		String model = SystemPropUtils.get("ro.wp.product.model").trim();
		if (model.equalsIgnoreCase("Q1")) {
			isModelQ1 = true;
		} else if (model.equalsIgnoreCase("Q2") || model.equalsIgnoreCase("Q2A7")) {
			isModelQ2 = true;
		} else if (model.equalsIgnoreCase("Q1v2")) {
			isModelQ1v2 = true;
		} else if (model.equalsIgnoreCase("W1") || model.equalsIgnoreCase("W1v2")) {
			isModelWizarpos = true;
		} else if (model.equalsIgnoreCase("PAD1")) {
			isModelWizarpad = true;
		} else if (model.equalsIgnoreCase("M0")) {
			isModelM0 = true;
		} else if (model.equalsIgnoreCase("Q3") || model.equalsIgnoreCase("Q3A7")) {
			isModelQ3 = true;
		} else {
			String model2 = SystemPropUtils.get("ro.product.model").trim();
			if (model2.equalsIgnoreCase("WIZARPOS 1")) {
				isModelWizarpos = true;
			} else if (model2.equalsIgnoreCase("WIZARHAND_Q1")) {
				isModelQ1 = true;
			} else if (model2.equalsIgnoreCase("TPS650M")) {
				isModelTPS650M = true;
			}
		}
		
		isHardwareScanner = SystemPropUtils.hasScanHead() || SystemPropUtils.hasScanEngine();
		
		if(isHardwareScanner) {
			// A failure to start the service is only printed, and the flags set above stay as they
			// are.
			try {
				AidlUtils.startService(this, this.getPackageName(), MainService.class.getName());
				Logger.debug("start Hardware service");
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
