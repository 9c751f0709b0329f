package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task every interval milliseconds on a looper thread, first run one interval after
 * start(). Without a looper it runs on FakeMainThread.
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
                LogUtils.log(TimerJob.class, t);
            }
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public TimerJob() {
        this(FakeMainThread.getInstance().getLooper());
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
