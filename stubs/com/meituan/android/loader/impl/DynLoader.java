// Stand-in for the dynamic-library loader SDK: no libraries are downloaded; it keeps the
// configuration and loads a native library on request from what the app already ships.
package com.meituan.android.loader.impl;

import android.content.Context;

public final class DynLoader {
    private static volatile Context sContext;
    private static volatile DynLoaderConfig sConfig;

    private DynLoader() {
    }

    public static void init(Context context, DynLoaderConfig config) {
        sContext = context == null ? null : context.getApplicationContext();
        sConfig = config;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }

    public static DynLoaderConfig getConfig() {
        return sConfig;
    }

    /** Loads a bundled native library; false when it is not available. */
    public static boolean load(String libraryName) {
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
