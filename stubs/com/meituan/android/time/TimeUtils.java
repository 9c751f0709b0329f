/* Stand-in for the server-time SDK's TimeUtils: the synchronised current time (see TimeSync). */
package com.meituan.android.time;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long now() {
        return TimeSync.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return TimeSync.currentTimeMillis();
    }
}
