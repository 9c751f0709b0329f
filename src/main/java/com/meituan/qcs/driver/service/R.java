package com.meituan.qcs.driver.service;

/**
 * The resources this package reads, under the app's resource table.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = com.meituan.qcs.r.android.R.string.app_name;
    }

    public static final class color {
        public static final int colorPrimary = com.meituan.qcs.r.android.R.color.colorPrimary;
    }
}
