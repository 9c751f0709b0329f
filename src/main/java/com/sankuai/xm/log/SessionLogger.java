package com.sankuai.xm.log;

import android.util.Log;

/**
 * Log of what the user does on a session screen; the message is a format string.
 */
public final class SessionLogger {
    private SessionLogger() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        log(tag, format, args);
    }
}
