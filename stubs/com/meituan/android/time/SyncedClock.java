/* Stand-in for the server-time SDK's SyncedClock: the synchronised current time (see TimeSync). */
package com.meituan.android.time;

public final class SyncedClock {
    private SyncedClock() {
    }

    public static long currentTimeMillis() {
        return TimeSync.currentTimeMillis();
    }
}
