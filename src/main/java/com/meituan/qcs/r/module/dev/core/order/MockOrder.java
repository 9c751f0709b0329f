package com.meituan.qcs.r.module.dev.core.order;

import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.OrderType;

/** A made-up on-going order of the developer tools, to open the on-road pages with. */
public class MockOrder extends GoingOrder {

    public MockOrder(String orderId) {
        super(orderId, OrderType.TYPE_ON_GOING);
    }
}
