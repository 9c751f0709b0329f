package com.meituan.qcs.carrier;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 分拣事件：metrics 进入 metric 队列，其余（事件、异常、hits）进入发送队列。
 */
public class EventFlusher extends Flusher {
    private final BoundedQueue<Event> eventQueue;
    private final BoundedQueue<Event> hitQueue;
    private final BoundedQueue<Event> metricQueue;

    public EventFlusher(BoundedQueue<Event> eventQueue, BoundedQueue<Event> hitQueue,
                        BoundedQueue<Event> metricQueue, ScheduledExecutorService executor) {
        super(executor, 200);
        this.eventQueue = eventQueue;
        this.hitQueue = hitQueue;
        this.metricQueue = metricQueue;
    }

    @Override
    public void flush() {
        List<Event> events = eventQueue.drain();
        for (Event event : events) {
            if ("carrier_metrics".equals(event.type)) {
                metricQueue.offer(event);
            } else {
                hitQueue.offer(event);
            }
        }
    }
}
