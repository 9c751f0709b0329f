package com.sankuai.xm.log;

import android.util.Log;

/**
 * Log of the IM SDK, under the tag "XM".
 */
public final class Logger {
    private static final String TAG = "XM";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** A user action on a screen; the message is a format string. */
    public static void log(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
