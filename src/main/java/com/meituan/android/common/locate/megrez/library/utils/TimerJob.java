package com.meituan.android.common.locate.megrez.library.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every interval ms on the creating thread's looper (the main looper if it has
 * none), first run one interval after start().
 */
public class TimerJob {
    private final Handler handler;
    private long interval;
    private Runnable runnable;
    private volatile boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            try {
                if (runnable != null) {
                    runnable.run();
                }
            } catch (Throwable t) {
                DebugLogger.logError(t);
            }
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public TimerJob() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public TimerJob(Looper looper) {
        handler = new Handler(looper);
    }

    public TimerJob setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TimerJob setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
