// Stand-in for the thread-pool SDK (jarvis): holds its configuration and hands out thread pools.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Jarvis {
    private static volatile JarvisConfig sConfig;

    private Jarvis() {
    }

    public static void setConfig(JarvisConfig config) {
        sConfig = config;
    }

    public static JarvisConfig getConfig() {
        return sConfig;
    }

    public static ExecutorService newCachedThreadPool(final String name) {
        return Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    /** A new (not started) thread named name that runs runnable. */
    public static Thread newThread(String name, Runnable runnable) {
        return c_2.a(name, runnable);
    }

    /** A cached pool whose threads carry the given name prefix. */
    public static ExecutorService createExecutorService(String name) {
        return newCachedThreadPool(name);
    }
}
