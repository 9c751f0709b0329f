package com.meituan.qcs.r.android.ui.onroad.pick;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOnRoadService;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.onroad.abstraction.contract.OrderNavigationPresenter;
import com.meituan.qcs.r.android.ui.onroad.pick.contract.IPickPresenter;
import com.meituan.qcs.r.android.ui.onroad.pick.contract.IPickView;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 接驾阶段：导航到上车点；每次定位后拉取实时订单信息，画出乘客的位置；司机接近时提示一次；
 * 滑动确认后上报到达乘客位置，成功后重新拉取订单（状态变为已到达，页面换到等待阶段）。
 */
public class PickPresenter extends OrderNavigationPresenter<IPickView> implements IPickPresenter {

    /** 离上车点多远（米）以内算接近。 */
    static final double NEAR_DISTANCE = 100;

    /** 离上车点超过多远（米）确认到达要先询问。 */
    static final double EARLY_DISTANCE = 500;

    private boolean nearNotified;

    public PickPresenter(IPickView view, @NonNull String orderId) {
        super(orderId);
        this.view = view;
    }

    @Override
    protected void onOrderInfo(@NonNull OrderInfo orderInfo) {
        if (view != null) {
            view.onOrderInfo(orderInfo);
        }
    }

    /** 乘客的位置。 */
    @Override
    protected void onRealTimeInfo(@NonNull RealTimeOrderInfo info) {
        if (info.passengerLocation != null) {
            view.updatePassengerLocation(info.passengerLocation, true);
        }
    }

    @Override
    public void onDriverLocationChanged(QcsLocation location) {
        if (location == null || !location.hasValidLatLng()) {
            return;
        }
        driverLocation = location;
        OrderInfo orderInfo = getOrderInfo();
        if (view == null || orderInfo == null) {
            return;
        }
        view.updateDriverLocation(location, orderInfo);
        loadRealTimeInfo();
        double distance = getDistanceToDeparture();
        if (!nearNotified && distance >= 0 && distance <= NEAR_DISTANCE) {
            nearNotified = true;
            view.onArriveNear(orderInfo);
        }
    }

    @Override
    public void confirmArrive() {
        if (getDistanceToDeparture() > EARLY_DISTANCE) {
            if (view != null) {
                view.showEarlyArriveDialog();
            }
            return;
        }
        forceArrive();
    }

    @Override
    public void forceArrive() {
        QcsLocation location = getDriverLocation();
        double lng = location == null ? 0 : location.getLongitude();
        double lat = location == null ? 0 : location.getLatitude();
        request = ApiClient.getInstance().create(IOnRoadService.class).arrivePassengerLocation(orderId, lng, lat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> GoingOrderManager.getInstance().refresh(orderId), throwable -> {
                    if (view != null) {
                        view.showError(toApiException(throwable));
                    }
                });
    }

    @Override
    public double getDistanceToDeparture() {
        return distanceTo(getDestination());
    }

    @Override
    public String getDepartureName() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null || travelInfo.departure == null ? "" : travelInfo.departure;
    }

    @Nullable
    @Override
    public LatLng getDestination() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null ? null : new LatLng(travelInfo.departureLat, travelInfo.departureLong);
    }

    @Override
    public String getDestinationName() {
        return getDepartureName();
    }
}
