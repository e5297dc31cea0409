package com.syderix.decode;

import android.os.SystemProperties;

/**
 * 读取系统属性
 */
public class SystemPropUtils {

	/** 设备的硬件扫描头型号，没有扫描头时为空 */
	private static final String PROP_SCAN_HEAD = "ro.wp.scan.head";
	/** 设备的硬件扫描引擎型号，没有扫描引擎时为空 */
	private static final String PROP_SCAN_ENGINE = "ro.wp.scan.engine";

	public static String get(String key) {
		return SystemProperties.get(key, "");
	}

	public static boolean hasScanHead() {
		return !get(PROP_SCAN_HEAD).trim().isEmpty();
	}

	public static boolean hasScanEngine() {
		return !get(PROP_SCAN_ENGINE).trim().isEmpty();
	}
}
