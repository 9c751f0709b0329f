package com.sankuai.xm.imui.common.util;

import android.util.Log;

/**
 * Log of the IM UI, under the tag "IMUI".
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d("IMUI", msg);
    }

    public static void e(String msg) {
        Log.e("IMUI", msg);
    }
}
