package com.meltatia.scanserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.meltatia.scanserver.UI.ScanWindow;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.camera.CameraManager;
import com.meltatia.scanserver.utils.ClickUtils;
import com.meltatia.scanserver.utils.ServiceScanParameter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Future;

/**
 * Drives the scanner screen through the bound IScanService, with the camera provided by
 * Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {
    @Rule
    public final ScanHost host = new ScanHost();
    private final IScanService service = host.bindScanService();
    private final ScanHost.Received received = new ScanHost.Received();

    private ScannerActivity startScreen(ScanParameter parameter) throws Exception {
        // The scan is started first so that the service has started an activity for the host to
        // launch.
        service.startScan(parameter, received);
        ScannerActivity screen = host.launchStartedActivity();
        ScanHost.openedCamera();
        // Runs the work posted to the main looper, so the parameters have reached the views before
        // a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** a person's tap, well after the last one */
    private static void tap(View button) {
        // Clearing the last click time and letting a second pass keep ClickUtils from treating
        // this tap as a repeat of an earlier one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // Lets the work the click posted finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(View button) {
        // Tests compare this against R.drawable ids, which shows which icon the button now wears.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void screenFollowsTheParameters() throws Exception {
        ScanParameter parameter = new ScanParameter();
        parameter.set("scan_tip_text", "Aim at the code");
        parameter.set("scan_tip_textSize", 20);
        parameter.set("scan_tip_textColor", Color.RED);
        parameter.set("display_scan_line", "fixed");
        parameter.set("enable_flash_icon", false);
        parameter.set("enable_switch_icon", false);
        ScannerActivity screen = startScreen(parameter);

        TextView tips = screen.findViewById(R.id.tv_tips);
        assertEquals("Aim at the code", tips.getText().toString());
        // The size is given in sp, so the expected pixels are 20 × scaledDensity, e.g. 40 at a
        // scaledDensity of 2.
        assertEquals(20f * screen.getResources().getDisplayMetrics().scaledDensity, tips.getTextSize(), 0.01f);
        assertEquals(Color.RED, tips.getCurrentTextColor());
        ViewGroup content = screen.findViewById(R.id.capture_content);
        // The scan window is added last, on top of the preview.
        ScanWindow window = (ScanWindow) content.getChildAt(content.getChildCount() - 1);
        // "fixed" puts the scan line in the middle. The field is private, so it is read by
        // reflection.
        assertEquals(ScanWindow.LINE_MID, (int) ReflectionHelpers.getField(window, "scanLineState"));
        assertEquals(View.GONE, screen.findViewById(R.id.flashlight).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.change_camera).getVisibility());
        // Hidden because the device model is not Q1; on Q1 the indicator button is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.indicator_light).getVisibility());
    }

    @Test
    public void noScanWindowWithoutTheScanSection() throws Exception {
        ScanParameter parameter = new ScanParameter();
        parameter.set("enable_scan_section", false);
        ScannerActivity screen = startScreen(parameter);

        ViewGroup content = screen.findViewById(R.id.capture_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            assertTrue(!(content.getChildAt(i) instanceof ScanWindow));
        }
    }

    @Test
    public void switchCameraOpensTheOtherCameraAndReadingGoesOn() throws Exception {
        ScannerActivity screen = startScreen(new ScanParameter());
        ScanHost.createSurface(screen.getWindow().getDecorView());
        // The camera held before the switch; the tap must release it.
        Camera first = ScanHost.openedCamera();

        tap(screen.findViewById(R.id.change_camera));

        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // A frame read after the switch shows that the new camera still feeds the decoder.
        ScanHost.feed(ScanHost.frame("after switching", BarcodeFormat.QR_CODE, false));
        assertEquals("after switching", received.await(1).getText());
    }

    @Test
    public void flashlightButtonTurnsTheTorchOnAndOff() throws Exception {
        ScanParameter parameter = new ScanParameter();
        // Asks for the torch to be on from the start, so the button begins with the open icon.
        parameter.set("flash_light_state", true);
        ScannerActivity screen = startScreen(parameter);
        Button flashlight = screen.findViewById(R.id.flashlight);
        Camera camera = ScanHost.openedCamera();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_open, icon(flashlight));

        tap(flashlight);

        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_close, icon(flashlight));
    }

    @Test
    public void indicatorLightIsShownAndSwitchedOnQ1Models() throws Exception {
        // Set before the screen starts, because the model decides whether the indicator button
        // appears.
        host.device("ro.wp.product.model", "Q1");
        ScannerActivity screen = startScreen(new ScanParameter());
        Button indicator = screen.findViewById(R.id.indicator_light);
        Camera camera = ScanHost.openedCamera();
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(R.drawable.indicator_close, icon(indicator));

        tap(indicator);

        assertEquals("on", camera.getParameters().get("indicator-light"));
        assertEquals(R.drawable.indicator_open, icon(indicator));
    }

    @Test
    public void returnImageCarriesTheDecodedFrame() throws Exception {
        ScanParameter parameter = new ScanParameter();
        parameter.set("enable_return_image", true);

        // A half-size frame would be 320 × 240 for a 640 × 480 frame.
        Bitmap image = host.scan(service, parameter, ScanHost.frame("with image", BarcodeFormat.QR_CODE, false)).getDecodeBitmap();

        assertNotNull(image);
        assertEquals(ScanHost.FRAME_WIDTH / 2, image.getWidth());
        assertEquals(ScanHost.FRAME_HEIGHT / 2, image.getHeight());
    }

    @Test
    public void cameraFailingToOpenEndsTheScanWithMinus2() throws Exception {
        // With no camera info there is no camera to open, so opening fails.
        ShadowCamera.clearCameraInfo();
        // scanBarcode waits for the result, so it runs on another thread while the screen is
        // launched.
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(new ScanParameter()));
        ScannerActivity screen = host.launchStartedActivity();

        assertEquals(-2, ScanHost.await(scan).getResultCode());
        assertTrue(screen.isFinishing());
        // The CameraManager singleton is left without a camera.
        assertNull(ReflectionHelpers.getField(CameraManager.getInstance(), "camera"));
    }

    @Test
    public void parametersKeepEveryFlagThroughTheParcelToTheScreen() {
        Bundle options = new Bundle();
        // Only frame_rate_mode is given; hands-free and the zebra UI still come out true from
        // parsing.
        options.putBoolean("frame_rate_mode", true);
        Parcel parcel = Parcel.obtain();
        ServiceScanParameter.parseClientScanParameter(host.app, options).writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first written value.
        parcel.setDataPosition(0);

        // Reading through CREATOR checks that writing and reading agree on every flag.
        ServiceScanParameter copy = ServiceScanParameter.CREATOR.createFromParcel(parcel);
        assertTrue(copy.isEnable_hands_free());
        assertTrue(copy.isEnable_ui_by_zebra());
        assertTrue(copy.isEnable_frame_rate_mode());
    }
}
