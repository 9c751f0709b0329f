package com.sankuai.meituan.location.collector;

import android.content.Context;

/**
 * Entry of the location collector: holds the context it was started with.
 */
public class LocationCollector {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
