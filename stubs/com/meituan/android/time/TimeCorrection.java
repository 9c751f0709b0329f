/* Stand-in for the server-time SDK's TimeCorrection: the offset between server time and the device clock, in ms. */
package com.meituan.android.time;

public final class TimeCorrection {
    private TimeCorrection() {
    }

    public static long getOffset() {
        return TimeSync.currentTimeMillis() - System.currentTimeMillis();
    }

    public static long getOffsetMillis() {
        return getOffset();
    }
}
