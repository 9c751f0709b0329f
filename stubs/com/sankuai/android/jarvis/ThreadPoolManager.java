/*
 * Stand-in for the thread-pool SDK's pool manager: named fixed thread pools.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;

public final class ThreadPoolManager {

    private ThreadPoolManager() {
    }

    public static ExecutorService newThreadPool(String name, int size) {
        return c_2.a(name, size);
    }
}
