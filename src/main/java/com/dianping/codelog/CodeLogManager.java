package com.dianping.codelog;

import android.content.Context;

/**
 * Holds the application context the code log works in.
 */
public class CodeLogManager {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
