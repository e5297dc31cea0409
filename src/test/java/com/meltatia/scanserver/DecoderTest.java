package com.meltatia.scanserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;
import com.quasavex.NativeLib;
import com.quasavex.ScannerConfig;
import com.syrevio.impl.DecoderFactoryImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecoderTest {
    @Rule
    public final ScanHost host = new ScanHost();
    private final IScanService service = host.bindScanService();
    /** a read answers at once; the first decode of a fresh test JVM may take seconds */
    private static final int READ_TIME_OUT = 15000;

    /**
     * decoder_mode picks the decoder, 0 to 2, and 3 is refused. decodeformat takes the
     * BarcodeFormat names.
     */
    private static ScanParameter parameter(int decoderMode, String decodeFormat, int timeOut) {
        ScanParameter parameter = new ScanParameter();
        parameter.set("decoder_mode", decoderMode);
        parameter.set("decodeformat", decodeFormat);
        parameter.set("scan_time_out", timeOut);
        return parameter;
    }

    @Test
    public void zxingReadsTheFormatsItIsGiven() throws Exception {
        // Turned, the barcode lies across the frame as the portrait screen's camera sees it.
        byte[] ean13 = ScanHost.frame("5901234123457", BarcodeFormat.EAN_13, true);

        ScanResult read = host.scan(service, parameter(0, "EAN13", READ_TIME_OUT), ean13);
        assertEquals(1, read.getResultCode());
        assertEquals("5901234123457", read.getText());
        assertEquals("EAN13", read.getBarcodeFormat());

        // The same frame with only QR enabled yields no read, so the scan times out with -3. The
        // short timeout keeps the test short.
        assertEquals(-3, host.scan(service, parameter(0, "QR", 3000), ean13).getResultCode());
    }

    @Test
    public void zbarNamesTheFormatByItsTypeAndReadsOnlyTheEnabledSymbols() throws Exception {
        byte[] code128 = ScanHost.frame("ZBAR-128", BarcodeFormat.CODE_128, true);

        ScanResult read = host.scan(service, parameter(1, "BARCODE_1D", READ_TIME_OUT), code128);
        assertEquals("ZBAR-128", read.getText());
        assertEquals("CODE128", read.getBarcodeFormat());

        // The Code 128 read with mode 1 needs a 1D format enabled; with QR alone it times out.
        assertEquals(-3, host.scan(service, parameter(1, "QR", 3000), code128).getResultCode());
    }

    @Test
    public void zbarTrimsCodabarsStartAndStopCharacters() throws Exception {
        // The start and stop characters A and B are removed, so "A123456B" reads as "123456".
        ScanResult read = host.scan(service, parameter(1, "BARCODE_ALL", READ_TIME_OUT), ScanHost.frame("A123456B", BarcodeFormat.CODABAR, false));

        assertEquals("123456", read.getText());
        assertEquals("CODABAR", read.getBarcodeFormat());
    }

    @Test
    public void codecorpEngineOnWizarposModelsAppliesTheFormatsAndIsNotLicensed() throws Exception {
        // device() sets the model property and reruns the application's onCreate, which reads it.
        host.device("ro.wp.product.model", "Q2");
        NativeLib engine = new NativeLib();
        ScanHost.Received received = new ScanHost.Received();
        service.startScan(parameter(2, "QR", 3000), received);
        ScannerActivity screen = host.launchStartedActivity();
        ScanHost.createSurface(screen.getWindow().getDecorView());
        byte[] qr = ScanHost.frame("licensed only", BarcodeFormat.QR_CODE, false);

        // Feeds frames until the engine answers CRD_Get(1, 1, 0) with the frame width of 640.
        ScanHost.waitFor(() -> {
            ScanHost.feed(qr);
            return engine.CRD_Get(1, 1, 0) == ScanHost.FRAME_WIDTH;
        });

        assertEquals(1, engine.CRD_Get(1, 102, 0));
        assertEquals(0, engine.CRD_Get(1, 110, 0));
        // No result arrives even with the QR in view: the engine reads nothing without a licence.
        assertTrue(received.results.isEmpty());
        assertTrue(service.stopScan());
    }

    @Test
    public void codecorpMsiPlesseyChecksumModesReachTheEngineApart() {
        ScannerConfig.SymbologySettings.MSIPlesseySettings msi = new ScannerConfig.SymbologySettings.MSIPlesseySettings();
        msi.checksum = ScannerConfig.SymbologySettings.MSIPlesseyChecksum.MSIPlesseyPropertiesChecksum_EnabledMod11_10;
        msi.apply();

        // The Mod 11/10 checksum reaches the engine as 3, apart from the other checksum modes.
        assertEquals(3, new NativeLib().CRD_Get(1, 241, 0));
    }

    @Test(expected = Exception.class)
    public void decoderModeOutside0To2IsRefused() throws Exception {
        // Any decoder mode outside 0 to 2 throws.
        DecoderFactoryImpl.getInstance().getDecoder(3);
    }
}
