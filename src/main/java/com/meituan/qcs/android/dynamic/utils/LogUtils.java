package com.meituan.qcs.android.dynamic.utils;

import android.util.Log;

/**
 * Debug log of the dynamic-file module.
 */
public class LogUtils {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg == null ? "" : msg);
        }
    }
}
