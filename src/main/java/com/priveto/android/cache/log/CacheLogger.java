/*
 * Writes cache log messages to the Android log when enabled, and also passes each message with its
 * tag to d.a at a fixed level. debug passes messages on only while enabled, but info and error
 * pass them on whatever the flag says.
 */
package com.priveto.android.cache.log;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dianping.networklog.d;

public class CacheLogger {

    /**
     * Level value sent with every message passed to d.a.
     */
    private static final int LOG_LEVEL = 3;

    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(@NonNull String tag, @NonNull String log) {
        if (enabled) {
            Log.d(tag, log);
            logToNetwork(tag, log);
        }
    }

    public static void info(@NonNull String tag, @NonNull String log) {
        if (enabled) {
            Log.i(tag, log);
        }
        logToNetwork(tag, log);
    }

    public static void error(@NonNull String tag, @NonNull String log) {
        if (enabled) {
            Log.e(tag, log);
        }
        logToNetwork(tag, log);
    }

    private static void logToNetwork(@NonNull String tag, @NonNull String log) {
        // Joins tag and message with " => ", so tag "Cache" and message "hit" give "Cache => hit".
        d.a(tag + " => " + log, LOG_LEVEL);
    }


}
