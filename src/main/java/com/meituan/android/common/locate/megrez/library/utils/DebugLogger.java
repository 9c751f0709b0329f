package com.meituan.android.common.locate.megrez.library.utils;

import android.util.Log;

/**
 * Debug log of the inertial engine; off unless enabled. A callback, when set, gets every line.
 */
public class DebugLogger {
    private static final String TAG = "Megrez";

    public interface LogCallback {
        void onLog(String msg);
    }

    private static volatile boolean debug;
    private static volatile LogCallback callback;

    public static void setDebug(boolean flag) {
        debug = flag;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setLogCallback(LogCallback logCallback) {
        callback = logCallback;
    }

    public static void log(String msg) {
        LogCallback c = callback;
        if (c != null) {
            c.onLog(msg);
        }
        if (debug) {
            Log.d(TAG, msg == null ? "" : msg);
        }
    }

    public static void logError(Throwable e) {
        log(Log.getStackTraceString(e));
    }

    public static void logThrowable(Throwable e) {
        logError(e);
    }
}
