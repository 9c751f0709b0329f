package com.meituan.rtmp.base;

import android.util.Log;

/**
 * Log helper of the voice transport.
 */
public class Logger {
    private static final String TAG = "XVoice";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
