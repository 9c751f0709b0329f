package com.meituan.android.common.locate.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker pool of the locate SDK. Priority tasks get their own single thread so they are not
 * queued behind ordinary work.
 */
public class LocateThreadPool {
    private static volatile LocateThreadPool sInstance;

    private final ExecutorService pool;
    private final ExecutorService priorityPool;

    private LocateThreadPool() {
        pool = Executors.newFixedThreadPool(3, factory("locate_pool_"));
        priorityPool = Executors.newSingleThreadExecutor(factory("locate_priority_"));
    }

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger n = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static LocateThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (LocateThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new LocateThreadPool();
                }
            }
        }
        return sInstance;
    }

    public Future<?> submit(Runnable runnable) {
        return pool.submit(runnable);
    }

    /**
     * With high set, the task goes to the priority thread instead of the shared pool.
     */
    public Future<?> submitByPriority(Runnable runnable, boolean high) {
        return high ? priorityPool.submit(runnable) : pool.submit(runnable);
    }
}
