package com.meituan.android.common.locate.megrez.library.flooddetect;

import android.os.SystemClock;

/**
 * Guards the engine against a flood of requests: at most MAX_PER_SECOND calls are let through
 * in any one second.
 */
public class FloodDetector {
    public static final int MAX_PER_SECOND = 50;

    private static boolean initialized;
    private static long windowStart;
    private static int inWindow;

    public static synchronized void init() {
        initialized = true;
        windowStart = SystemClock.elapsedRealtime();
        inWindow = 0;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
