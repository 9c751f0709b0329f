package com.meituan.qcs.driver.service;

import android.content.Context;

/**
 * Prepares the driver's foreground-service support: keeps the app context so that the service
 * strategies can build their notification later.
 */
public class ServiceInitializer {

    private static volatile Context sContext;

    public void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
