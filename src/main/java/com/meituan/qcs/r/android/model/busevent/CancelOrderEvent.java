/*
 * Event carrying the OrderCancelNotice passed to its constructor, kept in a public mutable field
 * that may be null.
 */
package com.meituan.qcs.r.android.model.busevent;

import com.meituan.qcs.r.android.model.order.OrderCancelNotice;

public class CancelOrderEvent {

    public OrderCancelNotice orderCancelNotice;

    public CancelOrderEvent(OrderCancelNotice orderCancelNotice) {
        this.orderCancelNotice = orderCancelNotice;
    }
}
