package com.meituan.qcs.r.android.ui.neworder.acceptable;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;

import rx.Observable;

/**
 * 抢单数据：接单（成功后拉取订单信息）、拒单。
 */
public class AcceptOrderModel {

    private final AcceptableOrder order;

    public AcceptOrderModel(AcceptableOrder order) {
        this.order = order;
    }

    public AcceptableOrder getOrder() {
        return order;
    }

    private IOrderService api() {
        return ApiClient.getInstance().create(IOrderService.class);
    }

    public Observable<OrderInfo> accept(final AcceptableOrder order) {
        return api().acceptOrder(order.orderId, order.dispatchId)
                .flatMap(result -> api().getOrderInfo(order.orderId));
    }

    public Observable<Object> reject(AcceptableOrder order) {
        return api().rejectDispatchOrder(order.orderId, order.dispatchId);
    }
}
