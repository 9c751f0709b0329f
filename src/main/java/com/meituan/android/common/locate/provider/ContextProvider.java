package com.meituan.android.common.locate.provider;

import android.content.Context;

/**
 * The application context the locate SDK was set up with.
 */
public class ContextProvider {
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
