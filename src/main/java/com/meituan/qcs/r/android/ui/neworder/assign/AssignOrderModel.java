package com.meituan.qcs.r.android.ui.neworder.assign;

import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;

import rx.Observable;

/**
 * 指派单数据：接下指派的订单，再按订单号拉取订单信息。
 */
public class AssignOrderModel {

    private final AcceptableOrder order;

    public AssignOrderModel(AcceptableOrder order) {
        this.order = order;
    }

    public AcceptableOrder getOrder() {
        return order;
    }

    /** 接单失败时以错误结束；已接下而拿不到订单信息时给出 null，行程页会自己再拉取。 */
    public Observable<OrderInfo> loadOrderInfo(String orderId) {
        IOrderService service = ApiClient.getInstance().create(IOrderService.class);
        return service.acceptOrder(orderId, order.dispatchId).flatMap(accepted -> service.getOrderInfo(orderId).onErrorReturn(throwable -> null));
    }
}
