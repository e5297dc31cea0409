package com.meltatia.scanserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.proxy.ScannerAdapter;
import com.meltatia.scanserver.service.MainService;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;
import com.norlalor.aidl.ScanEngineStub;
import com.syderix.decode.SoundPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class HardwareScanTest {
    @Rule
    public final ScanHost host = new ScanHost();
    /**
     * The engine is registered before any binding, so ScannerAdapter finds it as soon as the app
     * binds.
     */
    private final ScanEngineStub engine = host.installEngine();
    private final ScanHost.Received received = new ScanHost.Received();

    /** a device with a scan engine, the engine's service running */
    private IScanService engineDevice() {
        // This property is what makes the application's onCreate treat the device as a hardware
        // scanner.
        host.device("ro.wp.scan.engine", "SE4710");
        return host.bindScanService();
    }

    private static ScanParameter withoutScreen() {
        ScanParameter parameter = new ScanParameter();
        // With enable_ui_by_zebra false no screen starts; reads come straight from the engine.
        parameter.set("enable_ui_by_zebra", false);
        return parameter;
    }

    @Test
    public void applicationOnAScanEngineDeviceStartsMainServiceWhichReadiesTheEngine() throws Exception {
        host.device("ro.wp.scan.engine", "SE4710");

        assertTrue(ScannerApplication.isHardwareScanner);
        // Robolectric only records the started service, so setupService runs MainService.
        assertEquals(MainService.class.getName(), shadowOf(host.app).getNextStartedService().getComponent().getClassName());
        Robolectric.setupService(MainService.class);
        // startScan is retried until it answers true, that is, until the engine is bound and
        // ready.
        ScanHost.waitFor(() -> ScannerAdapter.getInstance().startScan(received, new ScanParameter()));
    }

    @Test
    public void scanBarcodeOnTheScreenAnswersTheEnginesReadWithTheBeep() throws Exception {
        IScanService service = engineDevice();
        ScanParameter parameter = new ScanParameter();
        parameter.set("scan_tip_text", "Press the scan key");
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(parameter));
        ScannerActivityByHardware screen = host.launchStartedActivity();
        // scan_tip_text reaches the screen's tv_tips.
        assertEquals("Press the scan key", ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());

        // read answers true only while a scan is listening to the engine.
        assertTrue(engine.read("HW-0001", "CODE128"));

        ScanResult result = ScanHost.await(scan);
        assertEquals(1, result.getResultCode());
        assertEquals("HW-0001", result.getText());
        assertEquals("CODE128", result.getBarcodeFormat());
        // soundPool is read by reflection. Only code 1 plays the beep.
        SoundPool sounds = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.beep));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startScanOnTheScreenHandsEveryReadToTheCallback() throws Exception {
        IScanService service = engineDevice();
        service.startScan(new ScanParameter(), received);
        host.launchStartedActivity();

        engine.read("A", "QR");
        engine.read("B", "QR");

        assertEquals("A", received.await(1).getText());
        assertEquals("B", received.await(2).getText());
    }

    @Test
    public void overlayWindowOfTheEngineAnswersTheReadAndCloses() throws Exception {
        IScanService service = engineDevice();
        ScanParameter parameter = new ScanParameter();
        parameter.set("scan_mode", "overlay");
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(parameter));
        // In overlay mode the engine's window is added from the binder thread; the read waits
        // until it is there.
        ScanHost.waitFor(() -> !host.windows().isEmpty());

        assertTrue(engine.read("OVER", "EAN13"));

        assertEquals("OVER", ScanHost.await(scan).getText());
        // A one-shot overlay removes its window after the first read.
        assertTrue(host.windows().isEmpty());
    }

    @Test
    public void withoutTheScreenScanBarcodeAnswersTheFirstReadAndALaterStopScanClosesTheCameraScreen() throws Exception {
        IScanService service = engineDevice();
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(withoutScreen()));

        // scanBarcode starts the engine on the binder thread, so the read is retried until a scan
        // is listening.
        ScanHost.waitFor(() -> {
            try {
                return engine.read("FIRST", "CODE39");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertEquals("FIRST", ScanHost.await(scan).getText());

        ScanParameter camera = new ScanParameter();
        // camera_index 1 opens the camera screen even on an engine device.
        camera.set("camera_index", 1);
        service.startScan(camera, received);
        ScannerActivity screen = host.launchStartedActivity();
        assertTrue(service.stopScan());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheScreenStartScanHandsEachReadToTheCallbackUntilStopScan() throws Exception {
        IScanService service = engineDevice();
        service.startScan(withoutScreen(), received);

        engine.read("1", "CODE39");
        engine.read("2", "CODE39");
        assertTrue(service.stopScan());
        // The read after stopScan reaches no callback, so only two results arrive.
        engine.read("3", "CODE39");

        assertEquals(2, received.results.size());
        assertEquals("2", received.results.get(1).getText());
    }

    @Test
    public void engineNotReadyEndsTheScreensScanWithMinus2() throws Exception {
        // The engine refuses to start, so the screen's scan ends with -2 and closes.
        engine.setReady(false);
        IScanService service = engineDevice();
        Future<ScanResult> scan = host.call(() -> service.scanBarcode(new ScanParameter()));
        ScannerActivityByHardware screen = host.launchStartedActivity();

        assertEquals(-2, ScanHost.await(scan).getResultCode());
        assertTrue(screen.isFinishing());
        assertFalse(ScanControllerImpl.getInstance().isOpen());
    }

    @Test
    public void cameraIndex1StillScansWithTheCamera() throws Exception {
        IScanService service = engineDevice();
        ScanParameter parameter = new ScanParameter();
        parameter.set("camera_index", 1);

        // With camera_index 1 the frame is read by the camera, not by the engine.
        ScanResult result = host.scan(service, parameter, ScanHost.frame("by camera", BarcodeFormat.QR_CODE, false));

        assertEquals("by camera", result.getText());
    }
}
