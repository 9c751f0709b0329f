package com.meituan.android.common.performance;

import android.util.Log;

/**
 * Error sink of the performance module: a failure inside the monitor is logged under its module
 * name and, when asked, thrown on, so that it never breaks the host app silently.
 */
public class DaoSession {
    private static final String TAG = "performance";

    public static void handleException(Throwable th, String module, boolean rethrow) {
        Log.e(TAG, "[" + module + "] " + th, th);
        if (rethrow) {
            throw new RuntimeException(th);
        }
    }
}
