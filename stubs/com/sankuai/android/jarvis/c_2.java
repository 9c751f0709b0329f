/*
 * Stand-in for the thread-pool SDK's shrunk factory class: named thread pools and threads built on
 * java.util.concurrent.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class c_2 {

    private c_2() {
    }

    static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /** A fixed pool of size threads named after name. */
    public static ExecutorService a(String name, int size) {
        return Executors.newFixedThreadPool(Math.max(1, size), factory(name));
    }

    /** A scheduled pool of size threads named after name. */
    public static ScheduledExecutorService b(String name, int size) {
        return Executors.newScheduledThreadPool(Math.max(1, size), factory(name));
    }

    /** A single-thread scheduled executor named after name. */
    public static ScheduledExecutorService c(String name) {
        return Executors.newSingleThreadScheduledExecutor(factory(name));
    }

    /** A new (not yet started) thread named name that runs runnable. */
    public static Thread a(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
