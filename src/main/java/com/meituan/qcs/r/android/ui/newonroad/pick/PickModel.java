package com.meituan.qcs.r.android.ui.newonroad.pick;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.StageModel;

import rx.Observable;

/**
 * 接驾阶段的数据：订单与"到达上车点"请求。
 */
public class PickModel extends StageModel {

    public PickModel(OrderInfo orderInfo) {
        super(orderInfo);
    }

    public Observable<Object> arrive(String orderId, double longitude, double latitude) {
        return onRoadService().arrivePassengerLocation(orderId, longitude, latitude);
    }
}
