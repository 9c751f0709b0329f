package com.meituan.qcs.r.android.ui.history.detail;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.OrderStatus;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;

import rx.Observable;

/**
 * Loads one order by id for the history detail page. The order's live status (OrderStatus) is
 * turned into the history code the page switches on: 1 not paid yet, 2 paid, 3 cancelled.
 */
public class DrawerRepository {

    public Observable<OrderInfo> loadOrder(String orderId) {
        return ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId).map(orderInfo -> {
            if (orderInfo != null) {
                OrderStatus status = OrderStatus.valueOf(orderInfo.orderStatus);
                orderInfo.orderStatus = status.isCanceled() ? 3 : status == OrderStatus.PAYED ? 2 : 1;
            }
            return orderInfo;
        });
    }
}
