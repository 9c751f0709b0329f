package com.meituan.qcs.r.android.push.localpush;

import android.content.Context;

/**
 * Local notifications the app posts itself (not from the push server).
 */
public final class LocalPushManager {

    private static volatile Context sContext;

    private LocalPushManager() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
