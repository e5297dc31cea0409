package com.meltatia.scanserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {
    @Rule
    public final ScanHost host = new ScanHost();
    private final IScanService service = host.bindScanService();

    @Test
    public void scanBarcodeAnswersTheBarcodeReadFromTheCamera() throws Exception {
        // scanBarcode blocks until the scan ends, so it runs on the host's binder thread while the
        // test drives the screen.
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(new ScanParameter()));
        ScannerActivity screen = host.launchStartedActivity();
        ScanHost.createSurface(screen.getWindow().getDecorView());

        // The frame is not turned; the call's Future ends the feeding.
        ScanResult result = ScanHost.feedUntilDone(ScanHost.frame("ScanServer 42", BarcodeFormat.QR_CODE, false), scan);

        assertEquals(1, result.getResultCode());
        assertEquals("ScanServer 42", result.getText());
        // The format is named by this app's enum, not by ZXing's.
        assertEquals("QR", result.getBarcodeFormat());
        assertTrue(screen.isFinishing());
        // A finished one-shot scan leaves the controller closed.
        assertFalse(ScanControllerImpl.getInstance().isOpen());
    }

    @Test
    public void scanTimeOutWithNothingReadAnswersMinus3() throws Exception {
        ScanParameter parameter = new ScanParameter();
        // In 2000 ms nothing is fed, so the scan ends with -3.
        parameter.set("scan_time_out", 2000);
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(parameter));
        ScannerActivity screen = host.launchStartedActivity();

        assertEquals(-3, ScanHost.await(scan).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void optionOfTheWrongTypeAnswersMinus4() throws Exception {
        ScanParameter parameter = new ScanParameter();
        // camera_index is given as a String where an int is expected. The -4 comes before any
        // screen, so host.scan returns it without feeding.
        parameter.set("camera_index", "1");

        assertEquals(-4, host.scan(service, parameter, new byte[ScanHost.FRAME_WIDTH * ScanHost.FRAME_HEIGHT]).getResultCode());
        assertFalse(ScanControllerImpl.getInstance().isOpen());
    }

    @Test
    public void scanBarcodeWhileAContinuousScanIsOpenAnswersMinus1() throws Exception {
        // Leaves a continuous scan open. scanBarcode then answers -1 at once, without a screen, so
        // it may be called on the test thread.
        service.startScan(new ScanParameter(), new IScanCallBack.Stub() {
            @Override
            public void foundBarcode(ScanResult result) {
            }
        });

        assertEquals(-1, service.scanBarcode(new ScanParameter()).getResultCode());
    }
}
