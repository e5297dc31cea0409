package com.meltatia.scanserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContinuousScanTest {
    @Rule
    public final ScanHost host = new ScanHost();
    private final IScanService service = host.bindScanService();
    private final ScanHost.Received received = new ScanHost.Received();

    @Test
    public void everyBarcodeReadGoesToTheCallbackUntilStopScan() throws Exception {
        // startScan returns at once; results come only through the callback.
        service.startScan(new ScanParameter(), received);
        ScannerActivity screen = host.launchStartedActivity();
        ScanHost.createSurface(screen.getWindow().getDecorView());

        ScanHost.feed(ScanHost.frame("first", BarcodeFormat.QR_CODE, false));
        // await counts results from 1, since the start of the scan.
        ScanResult first = received.await(1);
        ScanHost.feed(ScanHost.frame("second", BarcodeFormat.QR_CODE, false));
        ScanResult second = received.await(2);

        assertEquals(1, first.getResultCode());
        assertEquals("first", first.getText());
        assertEquals(1, second.getResultCode());
        assertEquals("second", second.getText());
        // A continuous scan keeps its screen open between reads.
        assertFalse(screen.isFinishing());

        assertTrue(service.stopScan());
        assertTrue(screen.isFinishing());
        // Nothing is open any more, so a second stopScan answers false.
        assertFalse(service.stopScan());
    }

    @Test
    public void backKeyEndsTheScanWithCode0() throws Exception {
        service.startScan(new ScanParameter(), received);
        ScannerActivity screen = host.launchStartedActivity();

        // The back key ends the scan with code 0, delivered through the callback.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(0, received.await(1).getResultCode());
        assertTrue(screen.isFinishing());
        assertFalse(ScanControllerImpl.getInstance().isOpen());
    }

    @Test
    public void optionOfTheWrongTypeAnswersMinus4AndLeavesNoScanOpen() throws Exception {
        ScanParameter parameter = new ScanParameter();
        // A wrong option type reaches the callback as -4 instead of being thrown to the caller.
        parameter.set("camera_index", "1");
        service.startScan(parameter, received);

        assertEquals(-4, received.await(1).getResultCode());
        assertFalse(ScanControllerImpl.getInstance().isOpen());
    }
}
