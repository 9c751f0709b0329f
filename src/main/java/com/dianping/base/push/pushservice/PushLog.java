package com.dianping.base.push.pushservice;

import android.util.Log;

/**
 * Log helper of the push SDK.
 */
public class PushLog {
    private static final String PREFIX = "DPPush-";

    public static void debug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
