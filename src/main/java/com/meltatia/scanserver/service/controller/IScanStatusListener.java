/*
 * Receives a result from the scan UI, either for a callback client or for a blocking caller.
 */
package com.meltatia.scanserver.service.controller;

import com.meltatia.scanserver.aidl.ScanResult;

public interface IScanStatusListener {
    int SCAN_SUCCESS = 0;
    int SCAN_CANCEL = 1;
    int ACTIVITY_DESTORY = 2;

    void callbackScanStatus(boolean isAsyn, ScanResult scanResult);
}
