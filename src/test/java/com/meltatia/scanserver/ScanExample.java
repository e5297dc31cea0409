package com.meltatia.scanserver;

import com.meltatia.scanserver.aidl.IScanService;
import com.meltatia.scanserver.aidl.ScanParameter;
import com.meltatia.scanserver.aidl.ScanResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Starts ScanServer under Robolectric, its host: binds IScanService as a client app would, calls
 * scanBarcode with the options of -Dscan.options ("key=value ..."; numbers as int, true/false as
 * boolean), creates the scan screen's surface, hands the camera frames made from the image of
 * -Dscan.image (as the portrait scan screen shows it) and prints the ScanResult.
 * Not part of the plain test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanExample {
    @Rule
    public final ScanHost host = new ScanHost();

    @Test
    public void scan() throws Exception {
        ScanParameter parameter = new ScanParameter();
        // An unset property splits to a single empty token, which the "=" test skips; tokens
        // without "=" are ignored.
        for (String option : System.getProperty("scan.options", "").trim().split("\\s+")) {
            if (option.contains("=")) {
                String key = option.substring(0, option.indexOf('='));
                // Everything after the first "=" is the value, so "a=b=c" sets a to "b=c".
                String value = option.substring(option.indexOf('=') + 1);
                // Whole numbers only. One beyond int range makes parseInt throw.
                if (value.matches("-?\\d+")) {
                    parameter.set(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    parameter.set(key, Boolean.parseBoolean(value));
                } else {
                    parameter.set(key, value);
                }
            }
        }
        // scan.image must name a file ImageIO can read.
        byte[] frame = frame(ImageIO.read(new File(System.getProperty("scan.image"))));

        IScanService service = host.bindScanService();
        ScanResult result = host.scan(service, parameter, frame);

        System.out.println("code: " + result.getResultCode());
        System.out.println("format: " + result.getBarcodeFormat());
        System.out.println("text: " + result.getText());
    }

    /** the image's luminance, scaled to fit and turned into a 640x480 preview frame */
    private static byte[] frame(BufferedImage image) {
        // The image is laid out portrait, 480 wide and 640 high, then turned into the 640x480
        // frame.
        int width = ScanHost.FRAME_HEIGHT, height = ScanHost.FRAME_WIDTH;
        // The smallest whole shrink factor that fits, never below 1, so small images are not
        // enlarged. A 1000x1500 image gets 3 and becomes 333x500.
        int scale = Math.max(1, Math.max((image.getWidth() + width - 1) / width, (image.getHeight() + height - 1) / height));
        int w = image.getWidth() / scale, h = image.getHeight() / scale;
        byte[] frame = new byte[ScanHost.FRAME_WIDTH * ScanHost.FRAME_HEIGHT];
        // Pixels the image does not cover stay white.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x * scale, y * scale);
                // Luminance weighted 299, 587 and 114 per thousand for red, green and blue; pure
                // red 255 gives 76.
                int luminance = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                // Centres the image: for 333x500 it starts at x 73, y 70.
                int px = (width - w) / 2 + x, py = (height - h) / 2 + y;
                // Turns portrait point (px, py) into frame row 479 - px, column py; (0, 0) lands
                // at index 479 * 640.
                frame[(ScanHost.FRAME_HEIGHT - 1 - px) * ScanHost.FRAME_WIDTH + py] = (byte) luminance;
            }
        }
        return frame;
    }
}
