package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOnRoadService;
import com.meituan.qcs.r.android.network.api.IOrderService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 行程一个阶段的数据：当前订单，以及重新拉取订单、提交阶段动作的请求（结果在主线程）。
 */
public class StageModel {

    @Nullable
    private OrderInfo orderInfo;

    public StageModel(@Nullable OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Nullable
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(@Nullable OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 从服务端拉取订单并记为当前订单。
     */
    public Observable<OrderInfo> loadOrder(String orderId) {
        return ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<OrderInfo>() {
                    @Override
                    public void call(OrderInfo info) {
                        if (info != null) {
                            setOrderInfo(info);
                        }
                    }
                });
    }

    protected static IOnRoadService onRoadService() {
        return ApiClient.getInstance().create(IOnRoadService.class);
    }
}
