/*
 * Operations the controller uses to stop or cancel the active scan screen.
 */
package com.meltatia.scanserver.service.controller;

public interface ActivityUI {
    public void stopScan();

    public void cancelScan(boolean isTimeout);
}
