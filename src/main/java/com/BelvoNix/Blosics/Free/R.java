package com.BelvoNix.Blosics.Free;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int kp_activity_indicator=0x7f020001;
        public static final int kp_notification_bg=0x7f020002;
        public static final int loading=0x7f020003;
    }
    public static final class id {
        public static final int adBannerBottom=0x7f060004;
        public static final int adBannerTop=0x7f060003;
        public static final int game_gl_surfaceview=0x7f060002;
        public static final int mainLayout=0x7f060000;
        public static final int textField=0x7f060001;
    }
    public static final class layout {
        public static final int game_demo=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int MyTheme=0x7f050000;
    }
}
