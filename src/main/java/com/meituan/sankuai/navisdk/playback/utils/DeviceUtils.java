package com.meituan.sankuai.navisdk.playback.utils;

import android.os.Build;

/**
 * Device facts written into playback records.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return maker, model and Android version, e.g. "Google Pixel 7 Android 14 (API 34)"
     */
    public static String getPhoneDetail() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
