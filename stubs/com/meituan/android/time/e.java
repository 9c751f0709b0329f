/* Stand-in for the server-time SDK's shrunk clock class e: b() is the synchronised current time (see TimeSync). */
package com.meituan.android.time;

public final class e {
    private e() {
    }

    public static long b() {
        return TimeSync.currentTimeMillis();
    }
}
