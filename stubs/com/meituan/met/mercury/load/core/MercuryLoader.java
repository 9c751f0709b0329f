// Stand-in for the resource-delivery SDK (mercury): keeps the configuration; no remote resources
// are fetched.
package com.meituan.met.mercury.load.core;

import android.content.Context;

public final class MercuryLoader {
    private static volatile Context sContext;
    private static volatile MercuryConfig sConfig;

    private MercuryLoader() {
    }

    public static void init(Context context, MercuryConfig config) {
        sContext = context == null ? null : context.getApplicationContext();
        sConfig = config;
    }

    public static MercuryConfig getConfig() {
        return sConfig;
    }
}
