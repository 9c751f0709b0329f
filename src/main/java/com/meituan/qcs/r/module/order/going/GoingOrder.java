package com.meituan.qcs.r.module.order.going;

/** An order the driver is serving, by id and slot. */
public class GoingOrder {

    /** Told about changes of one going order. */
    public interface GoingOrderListener {
        void onOrderChanged(GoingOrder order);
    }

    public final String orderId;
    public final OrderType type;

    public GoingOrder(String orderId, OrderType type) {
        this.orderId = orderId;
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }
}
