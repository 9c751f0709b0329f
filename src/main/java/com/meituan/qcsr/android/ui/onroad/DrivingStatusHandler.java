package com.meituan.qcsr.android.ui.onroad;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IOnRoadService;

import rx.Observable;

/**
 * Passenger on board, driving to the destination: the distance and time left are shown, and
 * sliding tells the server the destination is reached.
 */
public class DrivingStatusHandler extends StatusHandler {

    public static DrivingStatusHandler create() {
        return new DrivingStatusHandler();
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.on_road_title_driving);
    }

    @Override
    protected String getDescription() {
        return travel().destination;
    }

    @Override
    protected int getSlideText() {
        return R.string.on_road_slide_delivered;
    }

    @Override
    protected boolean showsDrivingInfo() {
        return true;
    }

    @Override
    protected Observable<Object> nextStepRequest(double latitude, double longitude) {
        return ApiClient.getInstance().create(IOnRoadService.class)
                .arriveDestination(orderInfo.orderId, longitude, latitude, travel().destination, null);
    }

    @Override
    protected OrderInfo.OrderStatus nextStatus() {
        return OrderInfo.OrderStatus.DELIVERED;
    }
}
