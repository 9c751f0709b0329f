package com.meituan.qcs.r.android.ui.onroad.cancelorder;

import com.meituan.qcs.r.android.model.order.CancelReasonList;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOrderService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 取消订单数据：取消原因与责任判定，提交取消。结果都在主线程发出。
 */
public class CancelModel {

    public Observable<CancelReasonList> getCancelReasons(String orderId) {
        return ApiClient.getInstance().create(IOrderService.class).getCancelReasonList(orderId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> cancelOrder(String orderId, int reasonCode, String reason) {
        return ApiClient.getInstance().create(IOrderService.class).riderCancelOrder(orderId, reasonCode, reason)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
