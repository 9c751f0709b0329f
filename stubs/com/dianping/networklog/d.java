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

    private static volatile boolean sDebug;

    /** Debug output on or off. */
    public static void c(boolean debug) {
        sDebug = debug;
    }

    /** Set-up with the app's identity; lines keep going to the system log. */
    public static void a(android.content.Context context, int appId, String channel, String appVersion,
                         dianping.com.nvlinker.NVLinker.ILikner linker) {
        Log.i(TAG, "init app " + appId + " " + appVersion + (sDebug ? " (debug)" : ""));
    }

    /** Whether logs are uploaded incrementally: this stand-in uploads nothing, so no. */
    public static boolean h() {
        return false;
    }
}
