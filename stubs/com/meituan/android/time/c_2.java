/* Stand-in for the server-time SDK's shrunk clock class c: the synchronised current time (see SyncedClock). */
package com.meituan.android.time;

public final class c_2 {
    private c_2() {
    }

    public static long a() {
        return SyncedClock.currentTimeMillis();
    }
}
