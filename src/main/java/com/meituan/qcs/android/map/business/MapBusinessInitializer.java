package com.meituan.qcs.android.map.business;

/**
 * One-time set-up of map business features the first time a map view is made.
 */
public class MapBusinessInitializer {
    private static volatile boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
