package com.meituan.qcsr.android.ui.onroad;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IOnRoadService;

import rx.Observable;

/**
 * Order confirmed, driving to the passenger: sliding tells the server the driver arrived at the
 * pick-up point.
 */
public class ConfirmStatusHandler extends StatusHandler {

    @Override
    protected String getTitle() {
        return activity.getString(R.string.on_road_title_to_passenger);
    }

    @Override
    protected String getDescription() {
        return travel().departure;
    }

    @Override
    protected int getSlideText() {
        return R.string.on_road_slide_arrived;
    }

    @Override
    protected boolean showsDrivingInfo() {
        return true;
    }

    @Override
    protected Observable<Object> nextStepRequest(double latitude, double longitude) {
        return ApiClient.getInstance().create(IOnRoadService.class)
                .arrivePassengerLocation(orderInfo.orderId, longitude, latitude);
    }

    @Override
    protected OrderInfo.OrderStatus nextStatus() {
        return OrderInfo.OrderStatus.ARRIVE;
    }
}
