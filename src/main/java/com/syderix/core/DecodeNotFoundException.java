package com.syderix.core;

/**
 * 图像中未找到条码
 */
public class DecodeNotFoundException extends Exception {
}
