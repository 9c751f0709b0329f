package com.meituan.qcs.carrier;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 周期性地把队列里的内容交给下一环节。
 */
public abstract class Flusher implements Runnable {
    protected final ScheduledExecutorService executor;
    private final long periodMillis;

    protected Flusher(ScheduledExecutorService executor, long periodMillis) {
        this.executor = executor;
        this.periodMillis = periodMillis;
    }

    public void start() {
        executor.scheduleWithFixedDelay(this, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        try {
            flush();
        } catch (Exception e) {
            Log2.error("Flusher", "flush failed: " + e);
        }
    }

    /**
     * 处理一次队列内容
     */
    public abstract void flush();
}
