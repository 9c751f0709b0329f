package com.meituan.qcsr.android.ui.onroad;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IOnRoadService;

import rx.Observable;

/**
 * Waiting at the pick-up point: sliding tells the server the passenger got in.
 */
public class ArriveStatusHandler extends StatusHandler {

    @Override
    protected String getTitle() {
        return activity.getString(R.string.on_road_title_waiting);
    }

    @Override
    protected String getDescription() {
        return travel().departure;
    }

    @Override
    protected int getSlideText() {
        return R.string.on_road_slide_boarded;
    }

    @Override
    protected Observable<Object> nextStepRequest(double latitude, double longitude) {
        return ApiClient.getInstance().create(IOnRoadService.class)
                .passengerBoardingCar(orderInfo.orderId, longitude, latitude, travel().departure, null);
    }

    @Override
    protected OrderInfo.OrderStatus nextStatus() {
        return OrderInfo.OrderStatus.DRIVING;
    }
}
