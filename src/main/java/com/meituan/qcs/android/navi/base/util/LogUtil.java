package com.meituan.qcs.android.navi.base.util;

import android.util.Log;

/**
 * Debug log of the navigation module; failures are also reported as monitoring events.
 */
public class LogUtil {
    private static final String TAG = "QcsNavi";

    public static void log(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, msg == null ? "" : msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void logFailure(Class<?> clazz, String method, String reason) {
        Log.w(TAG, (clazz == null ? "" : clazz.getSimpleName()) + "." + method + " failed: " + reason);
        com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic.param("reason", reason).monitor(clazz, method, "failure");
    }
}
