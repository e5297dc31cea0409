package com.meltatia.scanserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.camera.CameraManager;
import com.meltatia.scanserver.floatwindow.FloatWindowSmallView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class OverlayScanTest {
    @Rule
    public final ScanHost host = new ScanHost();
    private final IScanService service = host.bindScanService();
    private final ScanHost.Received received = new ScanHost.Received();

    private static ScanParameter overlay() {
        ScanParameter parameter = new ScanParameter();
        parameter.set("scan_mode", "overlay");
        return parameter;
    }

    private FloatWindowSmallView startOverlay() throws Exception {
        service.startScan(overlay(), received);
        // On the first window added, the overlay's FloatWindowSmallView, the preview surface is
        // created by hand.
        FloatWindowSmallView window = (FloatWindowSmallView) ScanHost.waitFor(() -> host.windows().isEmpty() ? null : host.windows().get(0));
        ScanHost.createSurface(window);
        return window;
    }

    @Test
    public void scanBarcodeReadsThroughTheOverlayWindowAtItsPlace() throws Exception {
        ScanParameter parameter = overlay();
        // Window options are in dp and become pixels rounded to nearest, (int) (dp * density +
        // 0.5f). At density 1.5, 10 gives 15 and 300 gives 450.
        parameter.set("window_left", 10);
        parameter.set("window_top", 20);
        parameter.set("window_width", 300);
        parameter.set("window_height", 400);
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(parameter));
        View window = ScanHost.waitFor(() -> host.windows().isEmpty() ? null : host.windows().get(0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        float density = host.app.getResources().getDisplayMetrics().density;
        assertEquals((int) (10 * density + 0.5f), params.x);
        assertEquals((int) (20 * density + 0.5f), params.y);
        assertEquals((int) (300 * density + 0.5f), params.width);
        assertEquals((int) (400 * density + 0.5f), params.height);
        ScanHost.createSurface(window);

        ScanResult result = ScanHost.feedUntilDone(ScanHost.frame("overlay", BarcodeFormat.QR_CODE, false), scan);

        assertEquals(1, result.getResultCode());
        assertEquals("overlay", result.getText());
        // A one-shot overlay removes its window once the read is answered.
        ScanHost.waitFor(() -> host.windows().isEmpty());
    }

    @Test
    public void continuousOverlayScanReadsUntilStopScanRemovesTheWindow() throws Exception {
        startOverlay();

        ScanHost.feed(ScanHost.frame("one", BarcodeFormat.QR_CODE, false));
        assertEquals("one", received.await(1).getText());
        ScanHost.feed(ScanHost.frame("two", BarcodeFormat.QR_CODE, false));
        assertEquals("two", received.await(2).getText());

        // stopScan answers true while the overlay scan is open, and then removes its window.
        assertTrue(service.stopScan());
        ScanHost.waitFor(() -> host.windows().isEmpty());
    }

    @Test
    public void broadcastsSwitchTheCameraAndSetTheLights() throws Exception {
        // The device runs as model Q1.
        host.device("ro.wp.product.model", "Q1");
        startOverlay();
        Camera first = ScanHost.openedCamera();

        // The old camera is released before another opens, so the test waits for the release
        // first.
        host.app.sendBroadcast(new Intent("com.wizarpos.scanner.setcamera").putExtra("overlay_config", 1));
        ScanHost.waitFor(() -> shadowOf(first).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera second = ScanHost.openedCamera();
        assertFalse(shadowOf(second).isReleased());

        host.app.sendBroadcast(new Intent("com.wizarpos.scanner.setflashlight").putExtra("overlay_config", true));
        host.app.sendBroadcast(new Intent("com.wizarpos.scanner.setindicator").putExtra("overlay_config", true));
        // Torch is checked through the flash mode, the indicator through the "indicator-light"
        // parameter being "on".
        ScanHost.waitFor(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(second.getParameters().getFlashMode()));
        assertEquals("on", second.getParameters().get("indicator-light"));
    }

    @Test
    public void surfaceCreatedBeforeTheCameraThreadHasRunStillReads() throws Exception {
        // Holding the CameraManager class lock keeps the camera thread from getting its instance.
        // The surface is thus created before the camera opens, and the later read shows an early
        // surface still works.
        synchronized (CameraManager.class) { // the camera thread waits here for CameraManager.getInstance()
            service.startScan(overlay(), received);
            ScanHost.surfaceCreated(ScanHost.waitFor(() -> host.windows().isEmpty() ? null : host.windows().get(0)));
        }

        ScanHost.feed(ScanHost.frame("early", BarcodeFormat.QR_CODE, false));
        assertEquals("early", received.await(1).getText());
    }

    @Test
    public void cameraFailingToOpenEndsTheOverlayScanWithMinus2AndRemovesTheWindow() throws Exception {
        ScanParameter parameter = overlay();
        parameter.set("camera_index", 1);
        // Only camera 0 exists, so camera_index 1 fails to open. The scan answers -2 and the
        // window goes.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        assertEquals(-2, ScanHost.await(host.call(() -> service.scanBarcode(parameter))).getResultCode());
        ScanHost.waitFor(() -> host.windows().isEmpty());
    }
}
