/*
 * Gates debug messages behind a static enable flag and forwards them to one pluggable handler.
 * Nothing is emitted while logging is off or no handler is set.
 */
package com.meituan.android.common.locate.megrez.library.utils;

import android.util.Log;

public class MegrezLogUtils {
    private static final String TAG = "MegrezLogUtils ";

    private static LogHandler sLogHandler = null;

    private static boolean isLogEnable = false;

    public static void setLogEnable(boolean isLogEnable) {
        MegrezLogUtils.isLogEnable = isLogEnable;
    }

    public static boolean isLogEnable() {
        return isLogEnable;
    }

    public static void d(String msg) {
        if (!isLogEnable) {
            return;
        }

        if (sLogHandler != null) {
            sLogHandler.onGotNewLog(msg);
        }
    }

    /**
     * Turns the throwable into stack-trace text and passes it through d, so the same flag and
     * handler rules apply.
     */
    public static void log(Throwable e) {
        d(Log.getStackTraceString(e));
    }

    public static void setLogHandler(LogHandler logHandler) {
        sLogHandler = logHandler;
    }

    public interface LogHandler {
        void onGotNewLog(String msg);
    }
}
