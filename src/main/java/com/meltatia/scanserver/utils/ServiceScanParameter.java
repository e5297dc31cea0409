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
    public static final String SCAN_MODE_DIALOG = "dialog";
    public static final String SCAN_MODE_OVERLAY = "overlay";
    private static final String TAG = ServiceScanParameter.class.getSimpleName();

    private int window_top = 0; // 扫描窗口位置
    private int window_left = 0;
    private int window_width; // 扫描窗口大小
    private int window_height;

    // 以下是扫码的几个特定区域宽高设置
    private boolean enable_scan_section = true; // 是否需要扫描的框框
    private int scan_section_width;// 扫描的取景
    private int scan_section_height;// 扫描的取景

    private String display_scan_line = "moving";// 是否显示震动的扫描线
    private boolean enable_flash_icon = true;
    private boolean enable_switch_icon = true;
    private boolean enable_indicator_light = true;
    private String decodeformat = "All";
    private int decoder_library = 2;
    private boolean enable_return_image = false;
    private int camera_index = 0;
    private int scan_time_out = Integer.MAX_VALUE;
    private int scan_section_border_color;
    private int scan_section_corner_color;
    private int scan_section_line_color;
    private String scan_tip_text;// 提示文案
    private int scan_tip_textColor;
    private int scan_tip_textMargin;
    private int scan_tip_textSize;
    private int scan_exposure;
    private String scan_mode;
    private boolean flashLightState;
    private boolean indicatorLightState;
    private int scan_time_limit;
    private boolean enable_mirror_scan;
    private boolean enable_auto_focus;
    private boolean enable_hands_free;
    private boolean enable_ui_by_zebra;
    private boolean enable_frame_rate_mode = false;

    public ServiceScanParameter() {
    }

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

    private static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5F);
    }

    private static boolean getBoolean(Bundle paramBundle, String paramString, boolean paramBoolean)
            throws Exception {
        try {
            Object obj = paramBundle.get(paramString);
            if (obj != null) {
                Log.d(ServiceScanParameter.TAG, new StringBuilder().append(paramString).append("=== ").append(obj).toString());
                paramBoolean = (Boolean) obj;
            }
            return paramBoolean;
        } catch (Exception localException) {
            localException.printStackTrace();
            throw new Exception(paramString);
        }
    }

    private static int getInt(Bundle paramBundle, String paramString, int paramInt) throws Exception {
        try {
            Object obj = paramBundle.get(paramString);
            if (obj != null) {
                Log.d(ServiceScanParameter.TAG, new StringBuilder().append(paramString).append("=== ").append(obj).toString());
                paramInt = (Integer) obj;
            }
            return paramInt;
        } catch (Exception localException) {
            localException.printStackTrace();
            throw new Exception(paramString);
        }
    }

    private static int getPxInt(Bundle paramBundle, Context paramContext, String paramString, int paramInt) throws Exception {
        try {
            Object localObject = paramBundle.get(paramString);
            if (localObject != null) {
                Log.d(ServiceScanParameter.TAG, new StringBuilder().append(paramString).append("=== ").append(localObject).toString());
                paramInt = dp2px(paramContext, (Integer) localObject);
            }
            return paramInt;
        } catch (Exception localException) {
            localException.printStackTrace();
            throw new Exception(paramString);
        }
    }

    private static String getString(Bundle paramBundle, String paramString1, String paramString2) throws Exception {
        String str = paramString2;
        try {
            Object obj = paramBundle.get(paramString1);
            if (obj != null) {
                Log.d(ServiceScanParameter.TAG, new StringBuilder().append(paramString1).append("=== ").append(obj).toString());
                str = (String) obj;
            }
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
            throw new Exception(paramString1);
        }
    }

    private static int getTimeout(Bundle paramBundle, String paramString, int paramInt) throws Exception {
        try {
            Object localObject = paramBundle.get(paramString);
            if ((localObject != null) && ((Integer) localObject > 0)) {
                paramInt = (Integer) localObject;
                Log.d(ServiceScanParameter.TAG, new StringBuilder().append(paramString).append("=== ").append(paramInt).toString());
            } else if (localObject != null && ((Integer) localObject <= 0)) {
                throw new Exception("timeout < 0");
            }
            return paramInt;
        } catch (Exception localException) {
            localException.printStackTrace();
            throw new Exception(paramString);
        }
    }

    public static ServiceScanParameter parseClientScanParameter(Context paramContext, Bundle paramBundle) {
        ServiceScanParameter localServiceScanParameter = null;
        try {
            localServiceScanParameter = new ServiceScanParameter();
            localServiceScanParameter.window_top = getPxInt(paramBundle, paramContext, "window_top", 0);
            localServiceScanParameter.window_left = getPxInt(paramBundle, paramContext, "window_left", 0);
            localServiceScanParameter.window_width = getPxInt(paramBundle, paramContext, "window_width", -1);
            localServiceScanParameter.window_height = getPxInt(paramBundle, paramContext, "window_height", -1);
            localServiceScanParameter.enable_scan_section = getBoolean(paramBundle, "enable_scan_section", true);
            localServiceScanParameter.scan_section_width = getPxInt(paramBundle, paramContext, "scan_section_width", dp2px(paramContext, 300));
            localServiceScanParameter.scan_section_height = getPxInt(paramBundle, paramContext, "scan_section_height", dp2px(paramContext, 300));
            localServiceScanParameter.display_scan_line = getString(paramBundle, "display_scan_line", "moving");
            localServiceScanParameter.enable_flash_icon = getBoolean(paramBundle, "enable_flash_icon", true);
            localServiceScanParameter.enable_switch_icon = getBoolean(paramBundle, "enable_switch_icon", true);
            localServiceScanParameter.enable_indicator_light = getBoolean(paramBundle, "enable_indicator_light", true);
            localServiceScanParameter.decodeformat = getString(paramBundle, "decodeformat", BarcodeFormat.BARCODE_ALL.toString());
            localServiceScanParameter.decoder_library = getInt(paramBundle, "decoder_mode", 2);
            localServiceScanParameter.enable_return_image = getBoolean(paramBundle, "enable_return_image", false);
            localServiceScanParameter.camera_index = getInt(paramBundle, "camera_index", 0);
            localServiceScanParameter.scan_time_out = getTimeout(paramBundle, "scan_time_out", Integer.MAX_VALUE);
            localServiceScanParameter.scan_section_border_color = getInt(paramBundle, "scan_section_border_color", Color.WHITE);
            localServiceScanParameter.scan_section_corner_color = getInt(paramBundle, "scan_section_corner_color", Color.argb(0xff, 33, 219, 213));
            localServiceScanParameter.scan_section_line_color = getInt(paramBundle, "scan_section_line_color", Color.RED);
            localServiceScanParameter.scan_tip_text = getString(paramBundle, "scan_tip_text", paramContext.getResources().getString(R.string.scan_tips));
            localServiceScanParameter.scan_tip_textSize = getInt(paramBundle, "scan_tip_textSize", 15);
            localServiceScanParameter.scan_tip_textColor = getInt(paramBundle, "scan_tip_textColor", Color.argb(0xff, 0xff, 0xff, 0xff));
            localServiceScanParameter.scan_tip_textMargin = getPxInt(paramBundle, paramContext, "scan_tip_textMargin", dp2px(paramContext, 30));
            localServiceScanParameter.scan_exposure = getInt(paramBundle, "scan_camera_exposure", 0);
            localServiceScanParameter.scan_mode = getString(paramBundle, "scan_mode", "dialog");
            localServiceScanParameter.flashLightState = getBoolean(paramBundle, "flash_light_state", false);
            localServiceScanParameter.indicatorLightState = getBoolean(paramBundle, "indicator_light_state", false);
            localServiceScanParameter.scan_time_limit = getInt(paramBundle, "scan_time_limit", 150);
            localServiceScanParameter.enable_mirror_scan = getBoolean(paramBundle, "enable_mirror_scan", false);
            localServiceScanParameter.enable_auto_focus = getBoolean(paramBundle, "enable_auto_focus", true);
            localServiceScanParameter.enable_hands_free = getBoolean(paramBundle, "enable_hands_free", true);
            localServiceScanParameter.enable_ui_by_zebra = getBoolean(paramBundle, "enable_ui_by_zebra", true);
            localServiceScanParameter.enable_frame_rate_mode = getBoolean(paramBundle, "frame_rate_mode", false);
        } catch (Exception localException) {
            localServiceScanParameter = null;
            Log.e(ServiceScanParameter.TAG, new StringBuilder().append("参数类型出错：").append(localException.getMessage()).toString());
        }
        return localServiceScanParameter;
    }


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

    public void setEnable_hands_free(boolean enable_hands_free) {
        this.enable_hands_free = enable_hands_free;
    }

    public void setEnable_ui_by_zebra(boolean enable_ui_by_zebra) {
        this.enable_ui_by_zebra = enable_ui_by_zebra;
    }

    public boolean isEnable_frame_rate_mode() {
        return enable_frame_rate_mode;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(window_top);
        dest.writeInt(window_left);
        dest.writeInt(window_width);
        dest.writeInt(window_height);
        dest.writeByte((byte) (enable_scan_section ? 1 : 0));
        dest.writeInt(scan_section_width);
        dest.writeInt(scan_section_height);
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
        dest.writeByte((byte) (enable_frame_rate_mode ? 1 : 0));
    }
}
