package com.meituan.qcs.r.android.ui.newonroad.wait;

import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.StageModel;

import rx.Observable;

/**
 * 等待乘客阶段的数据：订单与"乘客上车"请求。
 */
public class WaitModel extends StageModel {

    public WaitModel(OrderInfo orderInfo) {
        super(orderInfo);
    }

    public Observable<Object> passengerBoarded(String orderId, double longitude, double latitude, String address) {
        return onRoadService().passengerBoardingCar(orderId, longitude, latitude, address);
    }
}
