package com.meituan.android.common.locate.megrez.library.gps;

import android.content.Context;
import android.os.Looper;

/**
 * Sets up the engine's GPS side: the passive GPS provider that tells when GPS is lost.
 */
public class GpsEngine {
    private static boolean initialized;

    public static synchronized void init(Context context, Looper looper) {
        if (initialized) {
            return;
        }
        PassiveGpsLocProvider.init(context, looper);
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
