package com.meituan.qcs.r.android.order;

import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;

/**
 * 司机当前订单的入口：重新加载进行中的订单（由 {@link GoingOrderManager} 保存）。
 */
public final class OrderManager {

    private static final OrderManager INSTANCE = new OrderManager();

    private OrderManager() {
    }

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从服务端重新加载当前订单；没有进行中的订单时什么也不做。
     */
    public void refreshOrder() {
        GoingOrderManager manager = GoingOrderManager.getInstance();
        manager.refresh(manager.getCurrentOrderId());
    }
}
