package com.meituan.qcs.carrier;

import com.meituan.qcs.carrier.cache.CacheStore;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 把 metrics 写入缓存，随下一个上报周期发出（加急的也只等一个写入周期）。
 */
public class MetricFlusher extends Flusher {
    private final BoundedQueue<Event> metricQueue;
    private final CacheStore cache;

    public MetricFlusher(BoundedQueue<Event> metricQueue, ScheduledExecutorService executor, CacheStore cache) {
        super(executor, 1000);
        this.metricQueue = metricQueue;
        this.cache = cache;
    }

    @Override
    public void flush() {
        List<Event> events = metricQueue.drain();
        if (!events.isEmpty()) {
            cache.addEvents(events);
        }
    }
}
