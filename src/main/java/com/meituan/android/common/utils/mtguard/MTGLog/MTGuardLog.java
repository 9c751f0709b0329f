package com.meituan.android.common.utils.mtguard.MTGLog;

import android.util.Log;

/**
 * Log helper of the guard.
 */
public class MTGuardLog {
    private static final String TAG = "MTGuard";

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
