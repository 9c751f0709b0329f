package com.meituan.qcs.r.android.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 应用共用的后台定时线程池。
 */
public final class ExecutorHolder {

    public static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(1, runnable -> {
        Thread thread = new Thread(runnable, "qcs-scheduled");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorHolder() {
    }
}
