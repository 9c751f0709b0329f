/*
 * Stand-in for the thread-pool SDK's executor factory: named single-worker executors.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;

public final class JarvisExecutors {

    private JarvisExecutors() {
    }

    public static ExecutorService newExecutor(String name) {
        return c_2.a(name, 1);
    }
}
