package com.meituan.qcs.r.android.startup;

import com.meituan.qcs.logger.QLog;

/**
 * Work the first screen needs done once per process, after the Application set-up: it is started
 * by the splash and does nothing on later calls.
 */
public final class AppInitializer {

    private static volatile boolean sInitialized;

    private AppInitializer() {
    }

    public static synchronized void init() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        QLog.i("startup", "first screen created");
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
