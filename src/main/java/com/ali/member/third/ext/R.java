package com.ali.member.third.ext;

public final class R {

    private R() {
    }

    public static final class style {

        private style() {
        }

        public static final int AppBaseTheme = 0x7f0b000b;
        public static final int AppTheme = 0x7f0b009b;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f08011b;
    }
}
