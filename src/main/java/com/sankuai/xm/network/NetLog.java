package com.sankuai.xm.network;

import android.util.Log;

public final class NetLog {
    private NetLog() {
    }

    public static void logError(String msg) {
        Log.e("XMNet", String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i("XMNet", String.valueOf(msg));
    }
}
