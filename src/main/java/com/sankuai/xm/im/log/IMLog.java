package com.sankuai.xm.im.log;

import android.util.Log;

/**
 * Log of the IM client, under the tag "IMLib".
 */
public final class IMLog {
    private static final String TAG = "IMLib";

    private IMLog() {
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void exception(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
