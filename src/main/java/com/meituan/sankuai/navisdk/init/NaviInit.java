package com.meituan.sankuai.navisdk.init;

import android.content.Context;

/**
 * Holds the application context the navigation SDK was initialised with.
 */
public class NaviInit {
    private static volatile Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
