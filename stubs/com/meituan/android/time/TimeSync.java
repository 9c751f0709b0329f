/*
 * Stand-in for the server-time synchronisation SDK's TimeSync: the device clock corrected by an
 * offset learnt from a server time (setServerTime); without one the device clock is used.
 */
package com.meituan.android.time;

public final class TimeSync {

    private static volatile long offset;

    private TimeSync() {
    }

    /** Records the server's current time so that later readings follow it. */
    public static void setServerTime(long serverTimeMillis) {
        offset = serverTimeMillis - System.currentTimeMillis();
    }

    /** Drops the learnt offset; readings follow the device clock again until the next server time. */
    public static void sync() {
        offset = 0L;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long getCurrentTime() {
        return currentTimeMillis();
    }
}
