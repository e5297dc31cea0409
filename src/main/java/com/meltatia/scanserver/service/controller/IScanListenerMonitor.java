/*
 * Supplies the listener that receives scan status updates from the UI.
 */
package com.meltatia.scanserver.service.controller;

/**
 * 监听 ScanListenner
 */

public interface IScanListenerMonitor {
    public IScanStatusListener getScanStatusListener();
}
