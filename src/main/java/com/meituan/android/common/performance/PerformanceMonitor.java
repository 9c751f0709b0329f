package com.meituan.android.common.performance;

import android.content.Context;
import android.os.SystemClock;

/**
 * Entry of the performance SDK: prepare marks the start of the process, init names the app's
 * configuration; getStartupMillis tells how long the start took until init.
 */
public final class PerformanceMonitor {

    /** What the app tells the SDK about itself. */
    public interface Config {
        String getAppToken();

        boolean isDebug();
    }

    private static volatile long prepareTime;
    private static volatile long initTime;
    private static volatile Context context;
    private static volatile Config config;

    private PerformanceMonitor() {
    }

    public static void prepare() {
        prepareTime = SystemClock.elapsedRealtime();
    }

    public static void init(Context appContext, Config appConfig) {
        context = appContext;
        config = appConfig;
        initTime = SystemClock.elapsedRealtime();
    }

    public static Config getConfig() {
        return config;
    }

    /** Milliseconds from prepare to init, or -1 before both ran. */
    public static long getStartupMillis() {
        return prepareTime == 0L || initTime == 0L ? -1L : initTime - prepareTime;
    }
}
