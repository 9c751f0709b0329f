package com.meituan.rtmp.base;

import android.util.Log;

/**
 * Log helper of the RTMP SDK.
 */
public class RtmpLogger {
    private static final String TAG = "Rtmp";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
