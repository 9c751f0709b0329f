/*
 * Stand-in for the server-time synchronisation SDK's reading of the corrected time.
 */
package com.meituan.android.time;

public final class ServerTime {

    private ServerTime() {
    }

    /** The device clock corrected by the offset TimeSync learnt, in milliseconds. */
    public static long currentTime() {
        return TimeSync.currentTimeMillis();
    }
}
