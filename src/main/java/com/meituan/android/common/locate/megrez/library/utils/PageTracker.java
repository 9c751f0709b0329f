package com.meituan.android.common.locate.megrez.library.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer of the GPS detector: runs a task every interval ms, at most maxTimes times when
 * that is set; restart() begins a full interval again.
 */
public class PageTracker {
    private final Handler handler;
    private Runnable task;
    private long interval;
    private long maxTimes;
    private long runs;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            runs++;
            try {
                if (task != null) {
                    task.run();
                }
            } catch (Throwable t) {
                DebugLogger.logError(t);
            }
            if (maxTimes > 0 && runs >= maxTimes) {
                running = false;
            }
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public PageTracker() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public PageTracker(Looper looper) {
        handler = new Handler(looper);
    }

    public PageTracker setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public PageTracker setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public PageTracker setMaxTimes(long maxTimes) {
        this.maxTimes = maxTimes;
        return this;
    }

    public void start() {
        handler.removeCallbacks(tick);
        runs = 0;
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void restart() {
        start();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
