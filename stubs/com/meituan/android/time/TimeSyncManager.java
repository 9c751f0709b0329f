/*
 * Stand-in for the server-time synchronisation SDK's start-up entry: init remembers the context;
 * the time itself is kept by TimeSync.
 */
package com.meituan.android.time;

import android.content.Context;

public final class TimeSyncManager {

    private static volatile Context context;

    private TimeSyncManager() {
    }

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
        TimeSync.sync();
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
