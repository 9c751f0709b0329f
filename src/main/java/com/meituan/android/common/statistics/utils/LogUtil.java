package com.meituan.android.common.statistics.utils;

import android.util.Log;

/**
 * Log helper of the statistics SDK.
 */
public class LogUtil {

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
