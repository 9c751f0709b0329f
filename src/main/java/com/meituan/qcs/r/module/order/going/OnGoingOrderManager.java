package com.meituan.qcs.r.module.order.going;

/**
 * The going orders as the order pages reach them: a view of {@link GoingOrderManager}, which
 * keeps them.
 */
public final class OnGoingOrderManager {

    private static final OnGoingOrderManager INSTANCE = new OnGoingOrderManager();

    private OnGoingOrderManager() {
    }

    public static OnGoingOrderManager getInstance() {
        return INSTANCE;
    }

    /** The order of that slot, or null. */
    public OnGoingOrder getOrder(OrderType type) {
        GoingOrder order = GoingOrderManager.getInstance().getOrder(type);
        if (order == null || order instanceof OnGoingOrder) {
            return (OnGoingOrder) order;
        }
        return new OnGoingOrder(order.orderId, order.type);
    }

    /** Puts the order in its slot and makes it the current one. */
    public void setOrder(OnGoingOrder order) {
        if (order == null) {
            return;
        }
        GoingOrderManager.getInstance().addOrder(order);
        GoingOrderManager.getInstance().setCurrentOrderId(order.orderId);
    }
}
