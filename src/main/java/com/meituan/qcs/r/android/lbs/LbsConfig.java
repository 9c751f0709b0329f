package com.meituan.qcs.r.android.lbs;

import android.content.Context;

/**
 * Locating settings of the app: remembered at start-up for the locating module.
 */
public final class LbsConfig {

    private static volatile Context sContext;

    private LbsConfig() {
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
