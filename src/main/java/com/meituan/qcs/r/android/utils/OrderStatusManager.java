package com.meituan.qcs.r.android.utils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * 订单与出车状态事件（收车、订单状态变化）的订阅登记：页面在这里注册到应用总线，
 * 同一对象重复注册只登记一次，未注册的对象注销时忽略。
 */
public final class OrderStatusManager {

    private static final OrderStatusManager INSTANCE = new OrderStatusManager();

    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private OrderStatusManager() {
    }

    public static OrderStatusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        synchronized (registered) {
            if (subscriber == null || !registered.add(subscriber)) {
                return;
            }
        }
        EventBusHolder.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        synchronized (registered) {
            if (subscriber == null || !registered.remove(subscriber)) {
                return;
            }
        }
        EventBusHolder.getInstance().unregister(subscriber);
    }

    /** 发布事件（如 WorkOffEvent）给已注册的页面。 */
    public void post(Object event) {
        EventBusHolder.getInstance().post(event);
    }
}
