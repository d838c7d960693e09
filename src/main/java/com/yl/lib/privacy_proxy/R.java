package com.yl.lib.privacy_proxy;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int bottom = 0x53070010;
        public static final int center = 0x5307001a;
        public static final int content = 0x53070033;
        public static final int icon = 0x530703ab;
        public static final int image = 0x530703b2;
        public static final int left = 0x530703ca;
        public static final int position = 0x530703e5;
        public static final int right = 0x5307040b;
        public static final int scrollView = 0x5307040d;
        public static final int title = 0x53070436;

        private id() {
        }
    }
}
