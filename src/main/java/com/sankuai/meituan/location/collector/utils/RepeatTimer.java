package com.sankuai.meituan.location.collector.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every interval ms on the creating thread's looper (the main looper if it has
 * none), first run one interval after start, at most repeatCount times when that is set.
 */
public class RepeatTimer {
    private final Handler handler;
    private Runnable task;
    private long interval;
    private long repeatCount;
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
                // a failing run does not end the timer
            }
            if (repeatCount > 0 && runs >= repeatCount) {
                running = false;
            }
            if (running) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, interval);
            }
        }
    };

    public RepeatTimer() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public RepeatTimer(Looper looper) {
        handler = new Handler(looper);
    }

    public RepeatTimer setTask(Runnable task) {
        this.task = task;
        return this;
    }

    public RepeatTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public RepeatTimer setRepeatCount(long repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void start() {
        handler.removeCallbacks(tick);
        runs = 0;
        running = true;
        handler.postDelayed(tick, interval);
    }

    /** Starts over: the next run is one full interval from now. */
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
