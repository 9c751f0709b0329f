package com.meituan.android.common.locate.util;

import android.util.Log;

/**
 * Debug log of the locate SDK. Messages go to logcat under one tag while logging is enabled.
 */
public class LogUtils {
    private static final String TAG = "LocateLog";

    private static volatile boolean isLogEnable = true;

    public static void setLogEnable(boolean enable) {
        isLogEnable = enable;
    }

    public static boolean isLogEnable() {
        return isLogEnable;
    }

    public static void d(String msg) {
        if (isLogEnable && msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void a(String msg) {
        d(msg);
    }

    public static void a(Throwable t) {
        log(t);
    }

    public static void log(Throwable t) {
        if (isLogEnable && t != null) {
            Log.w(TAG, Log.getStackTraceString(t));
        }
    }

    public static void log(Class<?> clazz, Throwable t) {
        if (isLogEnable && t != null) {
            Log.w(TAG, (clazz == null ? "" : clazz.getSimpleName() + " ") + Log.getStackTraceString(t));
        }
    }

    public static void logException(Class<?> clazz, Throwable t) {
        log(clazz, t);
    }
}
