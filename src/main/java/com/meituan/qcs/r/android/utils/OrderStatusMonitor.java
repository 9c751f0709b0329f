package com.meituan.qcs.r.android.utils;

import com.meituan.qcs.r.android.model.order.OrderStatus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The status of the order on screen, as the bill pages last saw it; listeners hear each change.
 */
public final class OrderStatusMonitor {

    public interface Listener {
        void onOrderStatusChanged(OrderStatus status);
    }

    private static final OrderStatusMonitor INSTANCE = new OrderStatusMonitor();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile OrderStatus status = OrderStatus.UNKNOWN;

    private OrderStatusMonitor() {
    }

    public static OrderStatusMonitor getInstance() {
        return INSTANCE;
    }

    /** Records a status; listeners hear it only when it differs from the last one. */
    public void updateStatus(OrderStatus newStatus) {
        if (newStatus == null || newStatus == status) {
            return;
        }
        status = newStatus;
        for (Listener listener : listeners) {
            listener.onOrderStatusChanged(newStatus);
        }
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
