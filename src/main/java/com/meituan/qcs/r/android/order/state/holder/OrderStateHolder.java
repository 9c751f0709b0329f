package com.meituan.qcs.r.android.order.state.holder;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.ApiSubscriber;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds whether the driver has an order under way, and which. {@link #refresh()} asks the server
 * for the running order; pages that start or drop an order set the state directly.
 */
public class OrderStateHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final OrderStateHolder INSTANCE = new OrderStateHolder();

    private boolean hasOrder;
    private OrderInfo order;

    OrderStateHolder() {
    }

    public static OrderStateHolder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasOrder() {
        return hasOrder;
    }

    public synchronized OrderInfo getOrder() {
        return order;
    }

    public synchronized void set(boolean hasOrder, OrderInfo order) {
        this.hasOrder = hasOrder;
        this.order = hasOrder ? order : null;
    }

    /** Reloads the running order; a failed request leaves the state as it was. */
    public void refresh() {
        rx.c_2.a(new ApiSubscriber<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                set(orderInfo != null && orderInfo.orderId != null, orderInfo);
            }
        }, ApiClient.getInstance().create(IOrderService.class).getRunningOrderAsync());
    }
}
