package com.meituan.qcs.diggers.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Diggers 共用的后台调度线程（守护线程）。
 */
public class ThreadUtils {
    private static volatile ScheduledExecutorService sScheduler;

    public static ScheduledExecutorService getScheduler() {
        if (sScheduler == null) {
            synchronized (ThreadUtils.class) {
                if (sScheduler == null) {
                    final AtomicInteger count = new AtomicInteger();
                    sScheduler = Executors.newScheduledThreadPool(2, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "diggers-scheduler-" + count.incrementAndGet());
                            t.setDaemon(true);
                            return t;
                        }
                    });
                }
            }
        }
        return sScheduler;
    }
}
