/*
 * Writes Android logcat messages only when DebugUtils reports the app context from CodeLogManager
 * as a debug build, so release runs print nothing.
 */
package com.dianping.codelog.Utils;

import android.util.Log;

import com.dianping.codelog.CodeLogManager;

public class ConsoleLog {

    public static void info(String tag, String msg) {
        // The debug check runs on every call, so the context must be available whenever any of
        // these methods is used.
        if (DebugUtils.isDebug(CodeLogManager.getContext())) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (DebugUtils.isDebug(CodeLogManager.getContext())) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (DebugUtils.isDebug(CodeLogManager.getContext())) {
            Log.e(tag, msg);
        }
    }
}
