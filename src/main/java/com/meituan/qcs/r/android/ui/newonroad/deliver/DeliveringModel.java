package com.meituan.qcs.r.android.ui.newonroad.deliver;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.StageModel;

import rx.Observable;

/**
 * 送驾阶段的数据：订单、实时车费和"到达目的地"请求。
 */
public class DeliveringModel extends StageModel {

    public DeliveringModel(OrderInfo orderInfo) {
        super(orderInfo);
    }

    public Observable<RealTimeOrderInfo> loadRealTimeInfo(String orderId, double latitude, double longitude) {
        return onRoadService().getRealTimeOrderInfo(orderId, latitude, longitude);
    }

    public Observable<Object> arriveDestination(String orderId, double longitude, double latitude, String address) {
        return onRoadService().arriveDestination(orderId, longitude, latitude, address);
    }
}
