package com.meituan.android.mtplayer.utils;

import android.util.Log;

/**
 * Log helper of the player module.
 */
public class PlayerLog {
    private static final String PREFIX = "MTPlayer-";

    public static void log(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
