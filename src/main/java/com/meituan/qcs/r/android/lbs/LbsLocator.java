package com.meituan.qcs.r.android.lbs;

import android.content.Context;

/**
 * The locator of the app: set up at start-up with the app context.
 */
public final class LbsLocator {

    private static volatile Context sContext;

    private LbsLocator() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }
}
