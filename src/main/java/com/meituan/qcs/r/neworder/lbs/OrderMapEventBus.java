package com.meituan.qcs.r.neworder.lbs;

/**
 * Links the one open order map to what happens outside it: the page registers while it exists,
 * and a post reaches it only then.
 */
public final class OrderMapEventBus {

    /** What can be posted to the map page. */
    public interface Event {
        void deliver(Object subscriber);
    }

    private static final OrderMapEventBus INSTANCE = new OrderMapEventBus();

    private Object subscriber;

    private OrderMapEventBus() {
    }

    public static OrderMapEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        this.subscriber = subscriber;
    }

    public synchronized void unregister() {
        this.subscriber = null;
    }

    /** Returns false when no page is registered. */
    public boolean post(Event event) {
        Object current;
        synchronized (this) {
            current = subscriber;
        }
        if (current == null || event == null) {
            return false;
        }
        event.deliver(current);
        return true;
    }
}
