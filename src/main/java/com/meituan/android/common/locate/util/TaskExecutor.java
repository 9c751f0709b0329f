package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTask work. Ordinary tasks share a pool; a task marked serial runs on one
 * ordered thread.
 */
public class TaskExecutor {
    private static volatile TaskExecutor sInstance;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler serialHandler;

    private TaskExecutor() {
        HandlerThread thread = new HandlerThread("locate_task_serial");
        thread.start();
        serialHandler = new Handler(thread.getLooper());
    }

    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (TaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new TaskExecutor();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        execute(runnable, false);
    }

    public void execute(Runnable runnable, boolean serial) {
        if (runnable == null) {
            return;
        }
        if (serial) {
            serialHandler.post(runnable);
        } else {
            pool.execute(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            serialHandler.postDelayed(runnable, delayMillis);
        }
    }
}
