package com.meituan.qcs.r.android.ui.bill.checkbill;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;

import rx.Observable;

/**
 * The order whose bill is checked, and the sending of the extra fees the driver entered.
 */
public class BillModel {

    public Observable<OrderInfo> getOrderInfo(String orderId) {
        return ApiClient.getInstance().create(IOrderService.class).getOrderInfo(orderId);
    }

    public Observable<Object> submitBill(String orderId, double highwayFee, double roadBridgeFee, double parkingFee, double otherFee) {
        return ApiClient.getInstance().create(IOrderService.class)
                .submitBill(orderId, highwayFee, roadBridgeFee, parkingFee, otherFee);
    }
}
