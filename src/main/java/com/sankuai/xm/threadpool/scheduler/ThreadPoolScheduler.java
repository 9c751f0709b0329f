package com.sankuai.xm.threadpool.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads.
 */
public final class ThreadPoolScheduler {
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** Holds the one scheduler. */
    public static final class Holder {
        public static final ThreadPoolScheduler INSTANCE = new ThreadPoolScheduler();

        private Holder() {
        }
    }

    private ThreadPoolScheduler() {
    }

    public static ThreadPoolScheduler getInstance() {
        return Holder.INSTANCE;
    }

    /** Runs a task; the type names the kind of work (for instance 22: monitoring upload). */
    public void execute(int type, Runnable task) {
        executor.execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
