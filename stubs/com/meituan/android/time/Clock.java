/* Stand-in for the server-time SDK's Clock: the synchronised current time (see TimeSync). */
package com.meituan.android.time;

public final class Clock {
    private Clock() {
    }

    public static long currentTimeMillis() {
        return TimeSync.currentTimeMillis();
    }
}
