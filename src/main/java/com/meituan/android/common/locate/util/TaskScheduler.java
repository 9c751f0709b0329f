package com.meituan.android.common.locate.util;

import android.os.Handler;

/**
 * Runs a task at a fixed interval on the given handler, first run at once on start().
 */
public class TaskScheduler {
    private final Handler handler;
    private Runnable task;
    private long interval;
    private volatile boolean running;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            try {
                if (task != null) {
                    task.run();
                }
            } catch (Throwable t) {
                LogUtils.log(TaskScheduler.class, t);
            }
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public TaskScheduler(Handler handler) {
        this.handler = handler;
    }

    public TaskScheduler setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public TaskScheduler setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public void start() {
        handler.removeCallbacks(loop);
        running = true;
        handler.post(loop);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(loop);
    }
}
