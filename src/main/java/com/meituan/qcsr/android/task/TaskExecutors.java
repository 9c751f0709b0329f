package com.meituan.qcsr.android.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executor for the app's background tasks: a small pool of daemon threads.
 */
public final class TaskExecutors {

    private static final AtomicInteger COUNT = new AtomicInteger();

    public static final Executor EXECUTOR = newPool();

    private TaskExecutors() {
    }

    private static ExecutorService newPool() {
        return Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "qcsr-task-" + COUNT.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
