package com.meltatia.scanserver;

public final class R {
    public static final class layout {
        public static final int activity_qr_scan = 0x7f040000;
        public static final int activity_qr_scan_zebra = 0x7f040001;
        public static final int activity_test = 0x7f040002;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020007;
        public static final int zebra_scan_bg = 0x7f020011;
        public static final int indicator_open = 0x7f020009;
        public static final int scan_line_red = 0x7f02000d;
        public static final int scan_line_red_b = 0x7f02000e;
        public static final int camera = 0x7f020000;
        public static final int flashlight_open = 0x7f020006;
        public static final int scan_line_green = 0x7f02000b;
        public static final int shape_testactivity = 0x7f020010;
        public static final int capture = 0x7f020002;
        public static final int scan_line_green_b = 0x7f02000c;
        public static final int indicator_close = 0x7f020008;
        public static final int capture_red = 0x7f020004;
        public static final int camera_check = 0x7f020001;
        public static final int scan_line = 0x7f02000a;
        public static final int flashlight_close = 0x7f020005;
        public static final int capture_green = 0x7f020003;
        public static final int scan_mask = 0x7f02000f;
    }
    public static final class id {
        public static final int restart_preview = 0x7f03000c;
        public static final int capture_preview = 0x7f030004;
        public static final int auto_focus = 0x7f030000;
        public static final int btn_open = 0x7f030002;
        public static final int decode = 0x7f030006;
        public static final int quit = 0x7f03000b;
        public static final int flashlight = 0x7f030009;
        public static final int top_btns = 0x7f03000e;
        public static final int capture_content = 0x7f030003;
        public static final int decode_succeeded = 0x7f030008;
        public static final int tv_tips = 0x7f03000f;
        public static final int surfaceview = 0x7f03000d;
        public static final int change_camera = 0x7f030005;
        public static final int decode_failed = 0x7f030007;
        public static final int btn_close = 0x7f030001;
        public static final int indicator_light = 0x7f03000a;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int scan_tips = 0x7f060001;
        public static final int scan_tips_zebra = 0x7f060002;
    }
    public static final class color {
        public static final int colorWhiteGrey = 0x7f010000;
    }
    public static final class raw {
        public static final int beep = 0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int MySearchTheme = 0x7f070003;
        public static final int CommonTheme = 0x7f070002;
    }
}
