package com.meituan.qcs.r.android.network;

import android.content.Context;

/**
 * Sets up the app's request client: {@link #init} before the modules that send requests,
 * {@link #postInit} when the start-up is done.
 */
public final class NetworkInitializer {

    private static volatile Context sContext;
    private static volatile boolean sPostInitDone;

    private NetworkInitializer() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static void postInit() {
        sPostInitDone = sContext != null;
    }

    public static boolean isReady() {
        return sPostInitDone;
    }
}
