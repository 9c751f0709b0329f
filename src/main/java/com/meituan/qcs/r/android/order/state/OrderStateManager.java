package com.meituan.qcs.r.android.order.state;

/**
 * 接单过程的状态：是否正在处理订单（防止重复进入接单），新订单页是否在显示。
 */
public final class OrderStateManager {

    private static final OrderStateManager INSTANCE = new OrderStateManager();

    private volatile boolean orderProcessing;
    private volatile boolean newOrderPageShowing;
    private volatile boolean assignOrderPage;

    private OrderStateManager() {
    }

    public static OrderStateManager getInstance() {
        return INSTANCE;
    }

    public void setOrderProcessing(boolean processing) {
        this.orderProcessing = processing;
    }

    /** 新订单页打开；isAssign 为 true 表示指派单页面。 */
    public void onNewOrderPageShown(boolean isAssign) {
        newOrderPageShowing = true;
        assignOrderPage = isAssign;
    }

    public void onNewOrderPageClosed(boolean isAssign) {
        newOrderPageShowing = false;
        assignOrderPage = false;
    }

    public boolean isNewOrderPageShowing() {
        return newOrderPageShowing;
    }
}
