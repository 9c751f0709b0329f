package com.meituan.qcs.r.module.order.going;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The last loaded {@link OrderInfo} of each going order, by order id.
 */
public final class OrderInfoManager {

    private static final OrderInfoManager INSTANCE = new OrderInfoManager();

    private final Map<String, OrderInfo> infos = new HashMap<>();

    private OrderInfoManager() {
    }

    public static OrderInfoManager getInstance() {
        return INSTANCE;
    }

    /** The info of that order, or null when none was loaded. */
    public synchronized OrderInfo getOrderInfo(String orderId) {
        return orderId == null ? null : infos.get(orderId);
    }
}
