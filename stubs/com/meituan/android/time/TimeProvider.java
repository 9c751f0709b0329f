/*
 * Stand-in for the server-time SDK's time provider: the corrected current time from TimeSync.
 */
package com.meituan.android.time;

public final class TimeProvider {

    private TimeProvider() {
    }

    public static long currentTimeMillis() {
        return TimeSync.currentTimeMillis();
    }
}
