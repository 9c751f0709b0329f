/*
 * Holds one process-wide Android Context and an initialized flag in static fields. Nothing here
 * sets either one automatically, so callers must set both themselves.
 */
package com.priveto.android.cache;

import android.content.Context;

public class CacheContext {
    private static Context context;
    private static boolean initialized = false;

    public static void setContext(Context context) {
        CacheContext.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        CacheContext.initialized = initialized;
    }
}
