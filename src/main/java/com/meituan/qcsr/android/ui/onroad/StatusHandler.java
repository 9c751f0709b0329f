package com.meituan.qcsr.android.ui.onroad;

import android.view.View;

import com.meituan.qcsr.android.R;
import com.meituan.qcsr.android.location.LocationInfo;
import com.meituan.qcsr.android.location.LocationManager2;
import com.meituan.qcsr.android.model.order.OrderInfo;
import com.meituan.qcsr.android.model.order.RealTimeOrderInfo;
import com.meituan.qcsr.android.model.order.TravelInfo;
import com.meituan.qcsr.android.network.ActionSubscriber;
import com.meituan.qcsr.android.widget.SlideBar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives the trip screen for one order status: start() shows the status's description and slide
 * text; sliding the bar sends the status's request and, on success, tells the listener the next
 * status. The base handler (create()) shows nothing and does nothing.
 */
public class StatusHandler implements SlideBar.SlideUnlockListener {

    /** Told when the order moved to another status. */
    public interface StatusListener {
        void onOrderStatusChanged(OrderInfo.OrderStatus status);
    }

    protected OnRoadActivity activity;
    protected StatusListener listener;
    protected OrderInfo orderInfo;
    protected LocationInfo location;

    public static StatusHandler create() {
        return new StatusHandler();
    }

    public void attach(OnRoadActivity activity, StatusListener listener, OrderInfo orderInfo) {
        this.activity = activity;
        this.listener = listener;
        this.orderInfo = orderInfo;
    }

    /** Shows this status on the screen. */
    public void start() {
        if (activity == null) {
            return;
        }
        int slideText = getSlideText();
        if (slideText != 0) {
            activity.slideBar.setVisibility(View.VISIBLE);
            activity.slideBar.relockIfUnlocked();
            activity.slideBar.setSlideText(slideText);
            activity.slideBar.setOnUnlockListener(this);
        } else {
            activity.slideBar.setVisibility(View.GONE);
            activity.slideBar.setOnUnlockListener(null);
        }
        activity.descriptionView.setText(getDescription());
        activity.titleView.setText(getTitle());
        activity.drivingInfoContainer.setVisibility(showsDrivingInfo() ? View.VISIBLE : View.GONE);
        activity.drivingInfoContainer.post(activity::updateMapPadding);
    }

    /** Shows the distance and time left that the server reported, and the time of arrival they give. */
    public void updateRealTime(RealTimeOrderInfo info) {
        if (activity == null || info == null) {
            return;
        }
        activity.leftDistanceView.setText(activity.getString(R.string.on_road_left_distance, info.distance / 1000f));
        activity.leftTimeView.setText(activity.getString(R.string.on_road_left_time, info.time));
        activity.arriveTimeView.setText(activity.getString(R.string.on_road_arrive_at,
                com.meituan.qcsr.android.util.GpsPoint.formatTime(System.currentTimeMillis() + info.time * 60000L, "HH:mm")));
    }

    public void updateLocation(LocationInfo location) {
        this.location = location;
    }

    protected String getTitle() {
        return "";
    }

    protected String getDescription() {
        return "";
    }

    /** The slide bar text, or 0 when this status has no next step for the driver. */
    protected int getSlideText() {
        return 0;
    }

    protected boolean showsDrivingInfo() {
        return false;
    }

    /** The request that moves the order on, or null. */
    protected Observable<Object> nextStepRequest(double latitude, double longitude) {
        return null;
    }

    /** The status the order is in after nextStepRequest succeeded. */
    protected OrderInfo.OrderStatus nextStatus() {
        return null;
    }

    protected TravelInfo travel() {
        return orderInfo == null || orderInfo.travelInfo == null ? new TravelInfo() : orderInfo.travelInfo;
    }

    /** The driver slid the bar: the next step is sent from the last known position. */
    @Override
    public void onUnlock() {
        LocationInfo current = location != null ? location : LocationManager2.getInstance().getLastLocation();
        double latitude = current == null ? 0 : current.getLatitude();
        double longitude = current == null ? 0 : current.getLongitude();
        Observable<Object> request = nextStepRequest(latitude, longitude);
        if (request == null || activity == null) {
            return;
        }
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionSubscriber<Object>(activity, activity.getString(R.string.on_road_submitting)) {
                    @Override
                    public void onSuccess(Object result) {
                        OrderInfo.OrderStatus next = nextStatus();
                        if (next != null && listener != null) {
                            listener.onOrderStatusChanged(next);
                        }
                    }

                    @Override
                    public void onFailure(com.meituan.qcsr.android.network.error.ApiError error) {
                        activity.slideBar.relockIfUnlocked();
                        com.meituan.qcsr.android.widget.ErrorToast.show(activity, error);
                    }
                });
    }
}
