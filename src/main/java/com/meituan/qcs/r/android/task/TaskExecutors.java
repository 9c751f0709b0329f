package com.meituan.qcs.r.android.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background threads: a pool for independent work, a single thread for work that
 * must run in order, and a scheduler for delayed and repeated work. All threads are daemons.
 */
public final class TaskExecutors {

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Independent background work. */
    public static final ExecutorService executor = Executors.newCachedThreadPool(factory("qcs-bg"));
    public static final Executor BACKGROUND = executor;
    public static final Executor EXECUTOR = executor;

    /** Work that must run one task at a time, in submission order. */
    public static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(factory("qcs-serial"));

    /** Delayed and periodic work. */
    public static final ScheduledExecutorService scheduledExecutor =
            Executors.newScheduledThreadPool(2, factory("qcs-scheduled"));

    private TaskExecutors() {
    }
}
