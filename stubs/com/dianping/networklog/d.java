/*
 * Stand-in for the network-log SDK's shrunk writer class: log lines go to android.util.Log
 * (the SDK would queue them for upload).
 */
package com.dianping.networklog;

import android.util.Log;

public final class d {

    private static final String TAG = "NetworkLog";

    private d() {
    }

    /** Writes one line with the given log type. */
    public static void a(String message, int type) {
        Log.i(TAG, "[" + type + "] " + message);
    }

    /** Writes one line with the given log type and tags. */
    public static void a(String message, int type, String[] tags) {
        StringBuilder sb = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                sb.append('[').append(tag).append(']');
            }
        }
        Log.i(TAG, "[" + type + "]" + sb + " " + message);
    }
}
