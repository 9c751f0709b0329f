/* Stand-in for the server-time SDK's PageTracker clock: the synchronised current time (see TimeSync). */
package com.meituan.android.time;

public final class PageTracker {
    private PageTracker() {
    }

    public static long currentTimeMillis() {
        return TimeSync.currentTimeMillis();
    }
}
