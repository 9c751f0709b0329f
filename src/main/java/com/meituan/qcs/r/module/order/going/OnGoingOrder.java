package com.meituan.qcs.r.module.order.going;

/** A going order as the order pages read it (see {@link GoingOrder}). */
public class OnGoingOrder extends GoingOrder {

    public OnGoingOrder(String orderId, OrderType type) {
        super(orderId, type);
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderType getType() {
        return type;
    }
}
