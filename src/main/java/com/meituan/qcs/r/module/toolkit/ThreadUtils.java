package com.meituan.qcs.r.module.toolkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Shared background executors of the modules. */
public final class ThreadUtils {

    /** Pool for short background jobs. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2);

    private ThreadUtils() {
    }

    public static ScheduledExecutorService getScheduler() {
        return SCHEDULER;
    }
}
