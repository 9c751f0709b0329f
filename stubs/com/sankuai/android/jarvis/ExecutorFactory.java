/*
 * Stand-in for the thread-pool SDK's executor factory.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static ScheduledExecutorService newScheduledExecutor(String name) {
        return c_2.c(name);
    }
}
