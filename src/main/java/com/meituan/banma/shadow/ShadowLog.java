package com.meituan.banma.shadow;

import android.util.Log;

/**
 * Log lines of the shadow module.
 */
public final class ShadowLog {

    private ShadowLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
