package com.meituan.qcs.r.android.ui.history.detail;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;

/**
 * Loads one order by id for the history detail page.
 */
public class DrawerRepository {

    public rx.c_2<OrderInfo> loadOrder(String orderId) {
        return ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId);
    }
}
