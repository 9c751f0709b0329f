package com.meituan.sankuai.map.navi.naviengine.log;

import android.util.Log;

import java.util.Map;

/**
 * The engine's log and metric output: lines go to the system log, metrics are written as log
 * lines with their labels.
 */
public final class Logger {
    private static final String TAG = "NaviEngine";

    private Logger() {
    }

    public static void report(String key, float value) {
        Log.i(TAG, "metric " + key + "=" + value);
    }

    public static void report(String key, long value, Map<String, String> labels, String extra) {
        Log.i(TAG, "metric " + key + "=" + value + " " + labels + (extra == null || extra.isEmpty() ? "" : " " + extra));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
