package com.meituan.qcs.r.android.ui.onroad.wait;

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

import rx.android.schedulers.AndroidSchedulers;

/**
 * 等待阶段：在地图上标出起终点与接驾连线（每次定位后拉取实时订单信息，连到乘客的位置）；
 * 司机确认乘客上车后上报，成功后播报、提醒计费并重新拉取订单（状态变为行驶中，页面换到送驾阶段）。
 */
public class WaitPresenter extends OrderNavigationPresenter<WaitContract.View> implements WaitContract.Presenter {

    public WaitPresenter(WaitContract.View view, @NonNull String orderId) {
        super(orderId);
        this.view = view;
    }

    @Override
    protected void onOrderInfo(@NonNull OrderInfo orderInfo) {
        if (view == null) {
            return;
        }
        view.drawRoutes(orderInfo);
        view.showMapBounds(orderInfo.travelInfo, getDriverLocation(), null);
    }

    /** 乘客的位置：接驾连线的另一端。 */
    @Override
    protected void onRealTimeInfo(@NonNull RealTimeOrderInfo info) {
        if (view == null) {
            return;
        }
        view.updatePassengerLocation(info.passengerLocation, getOrderInfo());
    }

    @Override
    public void onLocationChanged(QcsLocation location) {
        if (location == null || !location.hasValidLatLng()) {
            return;
        }
        driverLocation = location;
        OrderInfo orderInfo = getOrderInfo();
        if (view != null && orderInfo != null) {
            view.showPickupRoute(location, orderInfo);
            loadRealTimeInfo();
        }
    }

    @Override
    public void confirmPickedUp() {
        QcsLocation location = getDriverLocation();
        if (location == null) {
            if (view != null) {
                view.showLocationInvalid();
            }
            return;
        }
        request = ApiClient.getInstance().create(IOnRoadService.class)
                .passengerBoardingCar(orderId, location.getLongitude(), location.getLatitude(), location.getAddress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    OrderInfo orderInfo = getOrderInfo();
                    if (view != null && orderInfo != null && orderInfo.travelInfo != null) {
                        view.playPickedPassenger(orderInfo);
                        view.playBillingReminder();
                    }
                    GoingOrderManager.getInstance().refresh(orderId);
                }, throwable -> {
                    if (view != null) {
                        view.showError(toApiException(throwable));
                    }
                });
    }

    @Nullable
    @Override
    public LatLng getDestination() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null ? null : new LatLng(travelInfo.destinationLat, travelInfo.destinationLong);
    }

    @Override
    public String getDestinationName() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null || travelInfo.destination == null ? "" : travelInfo.destination;
    }
}
