package com.sankuai.xm.chatkit.util;

import android.util.Log;

/**
 * Log of the chat kit, under the tag "ChatKit".
 */
public final class ChatKitLogger {
    private static final String TAG = "ChatKit";

    private ChatKitLogger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** warning */
    public static void b(String msg) {
        Log.w(TAG, msg);
    }
}
