package com.meituan.qcs.r.android.ui.newonroad.activity;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 行程页的数据：从服务端取订单（结果在主线程），并记为进行中的订单。
 */
public class OnroadModel {

    public Observable<OrderInfo> loadOrder(String orderId) {
        return ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setCurrentOrder(String orderId) {
        GoingOrderManager.getInstance().setCurrentOrderId(orderId);
    }
}
