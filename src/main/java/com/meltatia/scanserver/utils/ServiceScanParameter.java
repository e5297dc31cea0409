/*
 * Gathers the scan session settings that a client supplies in a Bundle into typed fields with
 * defaults, and carries them between processes as a Parcelable. parseClientScanParameter reads
 * each key through a typed helper. The helper keeps the default when the key is absent and throws
 * an exception naming the key when the value has the wrong type, and any such failure makes the
 * whole parse return null. Position and size keys arrive in dp and are converted to pixels with
 * the display density. writeToParcel and the Parcel constructor depend on one shared field order,
 * because the parcel stores only values and no names.
 */
package com.meltatia.scanserver.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syderix.core.BarcodeFormat;
import com.meltatia.scanserver.R;

public class ServiceScanParameter implements Parcelable {
    /**
     * These are the values scan_mode is compared against. The parser falls back to the same
     * "dialog" string when the client sends no scan_mode.
     */
    public static final String SCAN_MODE_DIALOG = "dialog";
    public static final String SCAN_MODE_OVERLAY = "overlay";
    private static final String TAG = ServiceScanParameter.class.getSimpleName();

    /**
     * The initialisers here apply only to an instance made with the no-arg constructor.
     * parseClientScanParameter assigns every field with its own defaults, which are not always the
     * same; for example, window_width and window_height become -1 there.
     */
    private int window_top = 0; // 扫描窗口位置
    private int window_left = 0;
    /**
     * Held in pixels after parsing. The value is -1 when the client omitted the key.
     */
    private int window_width; // 扫描窗口大小
    private int window_height;

    // 以下是扫码的几个特定区域宽高设置
    private boolean enable_scan_section = true; // 是否需要扫描的框框
    /**
     * Pixel sizes. When the client sends nothing, the default is 300 dp converted through dp2px.
     */
    private int scan_section_width;// 扫描的取景
    private int scan_section_height;// 扫描的取景

    private String display_scan_line = "moving";// 是否显示震动的扫描线
    private boolean enable_flash_icon = true;
    private boolean enable_switch_icon = true;
    private boolean enable_indicator_light = true;
    private String decodeformat = "All";
    /**
     * Filled from the bundle key "decoder_mode", not from a key named after the field.
     */
    private int decoder_library = 2;
    private boolean enable_return_image = false;
    private int camera_index = 0;
    /**
     * Integer.MAX_VALUE is kept when the client sends nothing. getTimeout rejects zero or negative
     * values, so a parsed instance never holds one.
     */
    private int scan_time_out = Integer.MAX_VALUE;
    /**
     * Colours are packed ARGB ints as produced by android.graphics.Color.
     */
    private int scan_section_border_color;
    private int scan_section_corner_color;
    private int scan_section_line_color;
    private String scan_tip_text;// 提示文案
    private int scan_tip_textColor;
    private int scan_tip_textMargin;
    private int scan_tip_textSize;
    /**
     * Filled from the bundle key "scan_camera_exposure"; defaults to 0.
     */
    private int scan_exposure;
    private String scan_mode;
    /**
     * Filled from the keys "flash_light_state" and "indicator_light_state" respectively; both
     * default to false.
     */
    private boolean flashLightState;
    private boolean indicatorLightState;
    private int scan_time_limit;
    private boolean enable_mirror_scan;
    private boolean enable_auto_focus;
    private boolean enable_hands_free;
    private boolean enable_ui_by_zebra;
    /**
     * Filled from the bundle key "frame_rate_mode".
     */
    private boolean enable_frame_rate_mode = false;

    public ServiceScanParameter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is one byte, and
     * any nonzero byte counts as true. Reordering or skipping a read shifts every later value onto
     * the wrong field.
     */
    public ServiceScanParameter(Parcel in) {
        window_top = in.readInt();
        window_left = in.readInt();
        window_width = in.readInt();
        window_height = in.readInt();
        enable_scan_section = in.readByte() != 0;
        scan_section_width = in.readInt();
        scan_section_height = in.readInt();
        display_scan_line = in.readString();
        enable_flash_icon = in.readByte() != 0;
        enable_switch_icon = in.readByte() != 0;
        enable_indicator_light = in.readByte() != 0;
        decodeformat = in.readString();
        decoder_library = in.readInt();
        enable_return_image = in.readByte() != 0;
        camera_index = in.readInt();
        scan_time_out = in.readInt();
        scan_section_border_color = in.readInt();
        scan_section_corner_color = in.readInt();
        scan_section_line_color = in.readInt();
        scan_tip_text = in.readString();
        scan_tip_textColor = in.readInt();
        scan_tip_textMargin = in.readInt();
        scan_tip_textSize = in.readInt();
        scan_exposure = in.readInt();
        scan_mode = in.readString();
        flashLightState = in.readByte() != 0;
        indicatorLightState = in.readByte() != 0;
        scan_time_limit = in.readInt();
        enable_mirror_scan = in.readByte() != 0;
        enable_auto_focus = in.readByte() != 0;
        enable_hands_free = in.readByte() != 0;
        enable_ui_by_zebra = in.readByte() != 0;
        enable_frame_rate_mode = in.readByte() != 0;
    }


    /**
     * Android's Parcelable contract requires this public static CREATOR to rebuild instances when
     * they are unmarshalled, including on the receiving side of a service call.
     */
    public static final Creator<ServiceScanParameter> CREATOR = new Creator<ServiceScanParameter>() {
        @Override
        public ServiceScanParameter createFromParcel(Parcel in) {
            return new ServiceScanParameter(in);
        }

        @Override
        public ServiceScanParameter[] newArray(int size) {
            return new ServiceScanParameter[size];
        }
    };

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0,
     * which becomes 23.
     */
    private static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5F);
    }

    /**
     * Returns the default when the key is absent or maps to null. A value of another type fails
     * the Boolean cast, and the exception is replaced by a plain Exception whose message is the
     * key, which the parser logs. The same pattern is used by the helpers below.
     */
    private static boolean getBoolean(Bundle bundle, String key, boolean value)
            throws Exception {
        try {
            Object obj = bundle.get(key);
            if (obj != null) {
                Log.d(TAG, key + "=== " + obj);
                value = (Boolean) obj;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(key);
        }
    }

    /**
     * Only a boxed Integer is accepted. A Long, or a number sent as a String, fails the cast and
     * aborts the parse.
     */
    private static int getInt(Bundle bundle, String key, int value) throws Exception {
        try {
            Object obj = bundle.get(key);
            if (obj != null) {
                Log.d(TAG, key + "=== " + obj);
                value = (Integer) obj;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(key);
        }
    }

    /**
     * Only a value found in the bundle is converted from dp. The default is returned unchanged, so
     * callers must pass defaults that are already in pixels, as the 300 dp and 30 dp defaults in
     * the parser do.
     */
    private static int getPxInt(Bundle bundle, Context context, String key, int value) throws Exception {
        try {
            Object obj = bundle.get(key);
            if (obj != null) {
                Log.d(TAG, key + "=== " + obj);
                value = dp2px(context, (Integer) obj);
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(key);
        }
    }

    private static String getString(Bundle bundle, String key, String value) throws Exception {
        try {
            Object obj = bundle.get(key);
            if (obj != null) {
                Log.d(TAG, key + "=== " + obj);
                value = (String) obj;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(key);
        }
    }

    /**
     * Three outcomes are possible. If the key is absent, the default is returned. If the value is
     * positive, it is used as sent. If it is zero or negative, the inner exception is thrown,
     * caught just below and replaced by one carrying the key. For example, -5 aborts the parse
     * with the message "scan_time_out".
     */
    private static int getTimeout(Bundle bundle, String key, int value) throws Exception {
        try {
            Object obj = bundle.get(key);
            // The Integer cast happens inside the condition, so a non-Integer value throws a
            // ClassCastException before either branch runs, and it ends up wrapped with the key as
            // well.
            if (obj != null && (Integer) obj > 0) {
                value = (Integer) obj;
                Log.d(TAG, key + "=== " + value);
            } else if (obj != null && (Integer) obj <= 0) {
                throw new Exception("timeout < 0");
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(key);
        }
    }

    /**
     * Returns null instead of throwing when any key holds a value of the wrong type. The log then
     * shows the offending key as the exception message. A null bundle fails at the first lookup
     * inside getPxInt, so it surfaces as an error for "window_top" and also yields null.
     */
    public static ServiceScanParameter parseClientScanParameter(Context context, Bundle bundle) {
        ServiceScanParameter parameter = null;
        try {
            parameter = new ServiceScanParameter();
            parameter.window_top = getPxInt(bundle, context, "window_top", 0);
            parameter.window_left = getPxInt(bundle, context, "window_left", 0);
            parameter.window_width = getPxInt(bundle, context, "window_width", -1);
            parameter.window_height = getPxInt(bundle, context, "window_height", -1);
            parameter.enable_scan_section = getBoolean(bundle, "enable_scan_section", true);
            // The default is converted here because getPxInt never converts defaults.
            parameter.scan_section_width = getPxInt(bundle, context, "scan_section_width", dp2px(context, 300));
            parameter.scan_section_height = getPxInt(bundle, context, "scan_section_height", dp2px(context, 300));
            parameter.display_scan_line = getString(bundle, "display_scan_line", "moving");
            parameter.enable_flash_icon = getBoolean(bundle, "enable_flash_icon", true);
            parameter.enable_switch_icon = getBoolean(bundle, "enable_switch_icon", true);
            parameter.enable_indicator_light = getBoolean(bundle, "enable_indicator_light", true);
            parameter.decodeformat = getString(bundle, "decodeformat", BarcodeFormat.BARCODE_ALL.toString());
            parameter.decoder_library = getInt(bundle, "decoder_mode", 2);
            parameter.enable_return_image = getBoolean(bundle, "enable_return_image", false);
            parameter.camera_index = getInt(bundle, "camera_index", 0);
            parameter.scan_time_out = getTimeout(bundle, "scan_time_out", Integer.MAX_VALUE);
            parameter.scan_section_border_color = getInt(bundle, "scan_section_border_color", Color.WHITE);
            parameter.scan_section_corner_color = getInt(bundle, "scan_section_corner_color", Color.argb(0xff, 33, 219, 213));
            parameter.scan_section_line_color = getInt(bundle, "scan_section_line_color", Color.RED);
            // The fallback tip text comes from the app's string resources, so it follows the
            // device's resource configuration.
            parameter.scan_tip_text = getString(bundle, "scan_tip_text", context.getResources().getString(R.string.scan_tips));
            // The text size is read with getInt and stored as sent, with no dp conversion, while
            // the margin two lines below goes through getPxInt.
            parameter.scan_tip_textSize = getInt(bundle, "scan_tip_textSize", 15);
            parameter.scan_tip_textColor = getInt(bundle, "scan_tip_textColor", Color.argb(0xff, 0xff, 0xff, 0xff));
            parameter.scan_tip_textMargin = getPxInt(bundle, context, "scan_tip_textMargin", dp2px(context, 30));
            parameter.scan_exposure = getInt(bundle, "scan_camera_exposure", 0);
            parameter.scan_mode = getString(bundle, "scan_mode", "dialog");
            parameter.flashLightState = getBoolean(bundle, "flash_light_state", false);
            parameter.indicatorLightState = getBoolean(bundle, "indicator_light_state", false);
            parameter.scan_time_limit = getInt(bundle, "scan_time_limit", 150);
            parameter.enable_mirror_scan = getBoolean(bundle, "enable_mirror_scan", false);
            parameter.enable_auto_focus = getBoolean(bundle, "enable_auto_focus", true);
            parameter.enable_hands_free = getBoolean(bundle, "enable_hands_free", true);
            parameter.enable_ui_by_zebra = getBoolean(bundle, "enable_ui_by_zebra", true);
            // The last assignment. An instance is returned only if every key above was read
            // without error.
            parameter.enable_frame_rate_mode = getBoolean(bundle, "frame_rate_mode", false);
        } catch (Exception e) {
            parameter = null;
            Log.e(TAG, "参数类型出错：" + e.getMessage());
        }
        return parameter;
    }


    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the window_top
     */
    public int getWindow_top() {
        return window_top;
    }

    /**
     * @return the window_left
     */
    public int getWindow_left() {
        return window_left;
    }

    /**
     * @return the window_width
     */
    public int getWindow_width() {
        return window_width;
    }

    /**
     * @return the window_height
     */
    public int getWindow_height() {
        return window_height;
    }

    /**
     * @return the scan_section_width
     */
    public int getScan_section_width() {
        return scan_section_width;
    }

    /**
     * @return the scan_section_height
     */
    public int getScan_section_height() {
        return scan_section_height;
    }

    /**
     * @return the display_scan_line
     */
    public String getDisplay_scan_line() {
        return display_scan_line;
    }

    /**
     * @return the enable_flash_icon
     */
    public boolean isEnable_flash_icon() {
        return enable_flash_icon;
    }

    /**
     * @return the enable_switch_icon
     */
    public boolean isEnable_switch_icon() {
        return enable_switch_icon;
    }

    /**
     * @return the enable_indicator_light
     */
    public boolean isEnable_indicator_light() {
        return enable_indicator_light;
    }

    /**
     * @return the decodeformat
     */
    public String getDecodeformat() {
        return decodeformat;
    }

    /**
     * @return the decoder_library
     */
    public int getDecoder_library() {
        return decoder_library;
    }

    /**
     * @return the enable_return_image
     */
    public boolean isEnable_return_image() {
        return enable_return_image;
    }

    /**
     * @return the camera_index
     */
    public int getCamera_index() {
        return camera_index;
    }

    /**
     * @return the scan_time_out
     */
    public int getScan_time_out() {
        return scan_time_out;
    }

    /**
     * @return the enable_scan_section
     */
    public boolean isEnable_scan_section() {
        return enable_scan_section;
    }

    /**
     * @return the scan_section_border_color
     */
    public int getScan_section_border_color() {
        return scan_section_border_color;
    }

    /**
     * @return the scan_section_corner_color
     */
    public int getScan_section_corner_color() {
        return scan_section_corner_color;
    }

    /**
     * @return the scan_section_line_color
     */
    public int getScan_section_line_color() {
        return scan_section_line_color;
    }

    public String getScan_tip_text() {
        return scan_tip_text;
    }

    public int getScan_tip_textColor() {
        return scan_tip_textColor;
    }

    public int getScan_tip_textMargin() {
        return scan_tip_textMargin;
    }

    public int getScan_tip_textSize() {
        return scan_tip_textSize;
    }

    public int getScan_exposure() {
        return scan_exposure;
    }

    public String getScan_mode() {
        return scan_mode;
    }

    public boolean isFlashLightState() {
        return flashLightState;
    }

    public boolean isIndicatorLightState() {
        return indicatorLightState;
    }

    public int getScan_time_limit() {
        return scan_time_limit;
    }

    public boolean isEnable_mirror_scan() {
        return enable_mirror_scan;
    }

    public boolean isEnable_auto_focus() {
        return enable_auto_focus;
    }

    public boolean isEnable_hands_free() {
        return enable_hands_free;
    }

    public boolean isEnable_ui_by_zebra() {
        return enable_ui_by_zebra;
    }

    /**
     * These two setters are the only members that change an instance after parsing; all other
     * values are fixed once parsed or unparcelled.
     */
    public void setEnable_hands_free(boolean enable_hands_free) {
        this.enable_hands_free = enable_hands_free;
    }

    public void setEnable_ui_by_zebra(boolean enable_ui_by_zebra) {
        this.enable_ui_by_zebra = enable_ui_by_zebra;
    }

    public boolean isEnable_frame_rate_mode() {
        return enable_frame_rate_mode;
    }
    /**
     * Must keep the same order and encodings as ServiceScanParameter(Parcel). A new field has to
     * be written and read at the same position in both, or every value after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(window_top);
        dest.writeInt(window_left);
        dest.writeInt(window_width);
        dest.writeInt(window_height);
        // Booleans travel as a single byte, 1 or 0, which the constructor turns back into a
        // boolean with a nonzero test.
        dest.writeByte((byte) (enable_scan_section ? 1 : 0));
        dest.writeInt(scan_section_width);
        dest.writeInt(scan_section_height);
        // writeString accepts null and readString then returns null, so unset string fields
        // survive the round trip.
        dest.writeString(display_scan_line);
        dest.writeByte((byte) (enable_flash_icon ? 1 : 0));
        dest.writeByte((byte) (enable_switch_icon ? 1 : 0));
        dest.writeByte((byte) (enable_indicator_light ? 1 : 0));
        dest.writeString(decodeformat);
        dest.writeInt(decoder_library);
        dest.writeByte((byte) (enable_return_image ? 1 : 0));
        dest.writeInt(camera_index);
        dest.writeInt(scan_time_out);
        dest.writeInt(scan_section_border_color);
        dest.writeInt(scan_section_corner_color);
        dest.writeInt(scan_section_line_color);
        dest.writeString(scan_tip_text);
        dest.writeInt(scan_tip_textColor);
        dest.writeInt(scan_tip_textMargin);
        dest.writeInt(scan_tip_textSize);
        dest.writeInt(scan_exposure);
        dest.writeString(scan_mode);
        dest.writeByte((byte) (flashLightState ? 1 : 0));
        dest.writeByte((byte) (indicatorLightState ? 1 : 0));
        dest.writeInt(scan_time_limit);
        dest.writeByte((byte) (enable_mirror_scan ? 1 : 0));
        dest.writeByte((byte) (enable_auto_focus ? 1 : 0));
        dest.writeByte((byte) (enable_hands_free ? 1 : 0));
        dest.writeByte((byte) (enable_ui_by_zebra ? 1 : 0));
        // This write pairs with the final read in the constructor, so the two stay aligned at the
        // end of the parcel.
        dest.writeByte((byte) (enable_frame_rate_mode ? 1 : 0));
    }
}
