package com.meltatia.scanserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.os.IBinder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.norlalor.aidl.ScanEngineStub;
import com.syderix.decode.SoundPlayer;
import com.meltatia.scanserver.aidl.IScanCallBack;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.meltatia.scanserver.camera.CameraManager;
import com.meltatia.scanserver.proxy.ScannerAdapter;
import com.meltatia.scanserver.service.controller.ScanControllerImpl;
import com.meltatia.scanserver.service.ScannerService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Supplier;

/**
 * Does Android's part around ScanServer under Robolectric: binds ScannerService as a client app
 * would, runs blocking calls on a binder-like thread, launches the screens the app starts,
 * creates their surfaces and hands the camera its preview frames. As a test rule, it leaves
 * the scan closed after each test.
 */
public class ScanHost extends ExternalResource {
    /**
     * A frame holds only luminance, one byte per pixel, FRAME_WIDTH * FRAME_HEIGHT bytes.
     */
    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 480;

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * One thread runs blocking calls in submission order, off the main looper the test drives.
     */
    private final ExecutorService binderThread = Executors.newSingleThreadExecutor();

    /** a device with a back and a front camera, of no particular model */
    public ScanHost() {
        // Each test gets cameras 0 and 1 and the model flags cleared; static state outlives a test
        // within the JVM.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        ScannerApplication.isModelQ1 = ScannerApplication.isModelQ1v2 = ScannerApplication.isModelQ2 = false;
        ScannerApplication.isModelQ3 = ScannerApplication.isModelM0 = ScannerApplication.isModelTPS650M = false;
        ScannerApplication.isModelWizarpos = ScannerApplication.isModelWizarpad = false;
        ScannerApplication.isHardwareScanner = false;
        // These singletons are dropped so each test builds them against its own application.
        ReflectionHelpers.setStaticField(ScannerAdapter.class, "instance", null);
        ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
    }

    @Override
    protected void after() {
        // Runs even when a test fails midway, so the next test starts with the scan and camera
        // closed.
        ScanControllerImpl.getInstance().close();
        CameraManager.getInstance().closeDriver();
    }

    /** the device's hardware scan engine service, for the component ScannerAdapter binds */
    public ScanEngineStub installEngine() {
        // ScannerAdapter binds to ENGINE_PACKAGE and ENGINE_SERVICE, so the engine must be
        // registered under that component before the app binds.
        ScanEngineStub engine = new ScanEngineStub();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(ScannerAdapter.ENGINE_PACKAGE, ScannerAdapter.ENGINE_SERVICE), engine);
        return engine;
    }

    /** the device reports the system property, and the app starts on it */
    public void device(String key, String value) {
        // The override must come before onCreate, which reads the property and sets the model
        // flags.
        ShadowSystemProperties.override(key, value);
        app.onCreate();
    }

    public IScanService bindScanService() {
        ComponentName name = new ComponentName(app, ScannerService.class);
        // setupService creates the service; its onBind binder is what bindService hands back.
        IBinder binder = Robolectric.setupService(ScannerService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        final IScanService[] bound = new IScanService[1];
        app.bindService(new Intent().setComponent(name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName n, IBinder service) {
                bound[0] = IScanService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName n) {
            }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected is posted to the main looper; without idling it, bound[0] stays null.
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    public <T> Future<T> call(Callable<T> call) {
        return binderThread.submit(call);
    }

    /** runs the main looper until the condition answers non-null (or true) */
    public static <T> T waitFor(Supplier<T> condition) {
        // Gives up after 20 s, checking every 10 ms. Idling the main looper each round lets posted
        // work run. A Boolean.FALSE or null answer keeps waiting.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** the windows over other apps */
    public List<View> windows() {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** creates the screen the app started, as Android would */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A launchStartedActivity() throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent, so each started screen is launched once.
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Camera openedCamera() {
        // The camera field is read by reflection; this waits until it is set.
        return waitFor(() -> (Camera) ReflectionHelpers.getField(CameraManager.getInstance(), "camera"));
    }

    /** the camera is open: creates the preview surface of the screen */
    public static void createSurface(View screen) {
        openedCamera();
        surfaceCreated(screen);
    }

    /** the preview surface of the screen is created, whether or not the camera is open */
    public static void surfaceCreated(View screen) {
        // The screen's preview must be the SurfaceView capture_preview. Its callbacks are called
        // directly, since Robolectric creates no surface.
        SurfaceView surfaceView = screen.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    public static <T> T await(Future<T> call) throws Exception {
        // Waiting through waitFor keeps the main looper running, which the call on the binder
        // thread may need. get then returns the result or throws the call's exception.
        waitFor(call::isDone);
        return call.get();
    }

    /** a one-shot scan on the scan screen, the camera seeing the frame; or the answer that came before the screen */
    public ScanResult scan(IScanService service, ScanParameter parameter, byte[] frame) throws Exception {
        Future<ScanResult> scan = call(() -> service.scanBarcode(parameter));
        // peekNextStartedActivity does not consume the intent, so launchStartedActivity still
        // finds it.
        waitFor(() -> scan.isDone() || shadowOf(app).peekNextStartedActivity() != null);
        if (scan.isDone()) {
            return scan.get();
        }
        Activity screen = launchStartedActivity();
        createSurface(screen.getWindow().getDecorView());
        return feedUntilDone(frame, scan);
    }

    /** hands the running preview one frame */
    public static void feed(byte[] frame) {
        Camera camera = openedCamera();
        // Frames are handed only once the preview runs.
        waitFor(() -> shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** a client's callback, keeping what it is handed */
    public static class Received extends IScanCallBack.Stub {
        /**
         * Results arrive on other threads while the test reads the list.
         */
        public final List<ScanResult> results = new CopyOnWriteArrayList<>();

        @Override
        public void foundBarcode(ScanResult result) {
            results.add(result);
        }

        /** the n-th result, once it came */
        public ScanResult await(int n) {
            waitFor(() -> results.size() >= n);
            return results.get(n - 1);
        }
    }

    /** hands the camera the frame until the call ends */
    public static <T> T feedUntilDone(byte[] frame, Future<T> call) throws Exception {
        waitFor(() -> {
            // The camera may be null before it opens or after it closes; the frame is skipped
            // then, and the loop ends when the call is done.
            Camera camera = (Camera) ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
            if (camera != null) {
                shadowOf(camera).invokePreviewCallback(frame);
            }
            return call.isDone();
        });
        return call.get();
    }

    /**
     * A camera preview frame's luminance holding the barcode; turned, it stands across the
     * frame as the camera of the portrait scan screen sees it.
     */
    public static byte[] frame(String text, BarcodeFormat format, boolean turned) throws Exception {
        // Unturned, a 400x240 matrix fills columns 120 to 519 and rows 120 to 359. Turned, row 20
        // + 399 - x and column 200 + y: rows 20 to 419, columns 200 to 439.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, 400, 240);
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                int index = turned ? (20 + matrix.getWidth() - 1 - x) * FRAME_WIDTH + 200 + y : (120 + y) * FRAME_WIDTH + 120 + x;
                // Set bars are black, 0; spaces are white, 255.
                frame[index] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
