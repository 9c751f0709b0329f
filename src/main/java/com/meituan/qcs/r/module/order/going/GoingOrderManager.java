package com.meituan.qcs.r.module.order.going;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The orders the driver is serving, by id; one of them is the current one. Each slot (on-going,
 * pre-order) holds at most one order.
 */
public final class GoingOrderManager {

    private static final GoingOrderManager INSTANCE = new GoingOrderManager();

    private final Map<String, GoingOrder> orders = new LinkedHashMap<>();
    private String currentOrderId;

    private GoingOrderManager() {
    }

    public static GoingOrderManager getInstance() {
        return INSTANCE;
    }

    /** Adds the order, replacing the one that had its slot. */
    public synchronized void addOrder(GoingOrder order) {
        if (order == null || TextUtils.isEmpty(order.orderId)) {
            return;
        }
        GoingOrder old = getOrder(order.type);
        if (old != null) {
            orders.remove(old.orderId);
            if (TextUtils.equals(old.orderId, currentOrderId)) {
                currentOrderId = order.orderId;
            }
        }
        orders.put(order.orderId, order);
    }

    public synchronized void removeOrder(String orderId) {
        orders.remove(orderId);
        if (TextUtils.equals(orderId, currentOrderId)) {
            currentOrderId = null;
        }
    }

    public synchronized void setCurrentOrderId(String orderId) {
        this.currentOrderId = orderId;
    }

    public synchronized String getCurrentOrderId() {
        return currentOrderId;
    }

    public synchronized GoingOrder getOrder(OrderType type) {
        for (GoingOrder order : orders.values()) {
            if (order.type == type) {
                return order;
            }
        }
        return null;
    }

    public synchronized boolean hasOrder(OrderType type) {
        return getOrder(type) != null;
    }

    /** The id of the order in that slot, or null. */
    public synchronized String getOrderId(OrderType type) {
        GoingOrder order = getOrder(type);
        return order == null ? null : order.orderId;
    }
}
