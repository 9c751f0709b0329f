package com.meituan.qcs.r.android.order;

import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;

/**
 * 司机当前订单的入口：重新加载进行中的订单（由 {@link GoingOrderManager} 保存）。
 */
public final class OrderManager {

    private static final OrderManager INSTANCE = new OrderManager();

    private OrderManager() {
    }

    /**
     * 取消结果的登记处；由负责取消流程的对象在创建时设置，没有时为 null。
     */
    public volatile com.meituan.qcs.r.android.order.cancel.CancelContract cancelContract;

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从服务端重新加载当前订单；没有进行中的订单时什么也不做。
     */
    /**
     * 记下正在进行的订单。
     */
    public void setCurrentOrderId(String orderId) {
        GoingOrderManager.getInstance().setCurrentOrderId(orderId);
    }

    public void refreshOrder() {
        GoingOrderManager manager = GoingOrderManager.getInstance();
        manager.refresh(manager.getCurrentOrderId());
    }
}
