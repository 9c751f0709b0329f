/* Stand-in for the server-time SDK's ServerClock: the synchronised current time (see TimeSync). */
package com.meituan.android.time;

public final class ServerClock {
    private ServerClock() {
    }

    public static long currentTimeMillis() {
        return TimeSync.currentTimeMillis();
    }
}
