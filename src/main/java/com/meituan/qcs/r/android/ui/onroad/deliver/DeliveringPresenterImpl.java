package com.meituan.qcs.r.android.ui.onroad.deliver;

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
 * 送驾阶段：导航到目的地并显示实时车费；司机确认到达后上报，成功后重新拉取订单
 * （状态变为已送达，页面转到账单）。
 */
public class DeliveringPresenterImpl extends OrderNavigationPresenter<DeliveringContract.DeliveringView>
        implements DeliveringContract.DeliveringPresenter {

    /** 离目的地超过多远（米）确认到达要先询问。 */
    static final double EARLY_DISTANCE = 1000;

    public DeliveringPresenterImpl(DeliveringContract.DeliveringView view, @NonNull String orderId) {
        super(orderId);
        this.view = view;
    }

    @Override
    public void attachView(DeliveringContract.DeliveringView view) {
        super.attachView(view);
        loadRealTimeInfo();
    }

    @Override
    protected void onOrderInfo(@NonNull OrderInfo orderInfo) {
    }

    /** 实时车费。 */
    @Override
    protected void onRealTimeInfo(@NonNull RealTimeOrderInfo info) {
        view.showRealTimeInfo(info);
    }

    @Override
    public void requestArrival() {
        if (distanceTo(getDestination()) > EARLY_DISTANCE) {
            if (view != null) {
                view.showEarlyArrivalDialog();
            }
            return;
        }
        confirmEarlyArrival();
    }

    @Override
    public void confirmEarlyArrival() {
        QcsLocation location = getDriverLocation();
        double lng = location == null ? 0 : location.getLongitude();
        double lat = location == null ? 0 : location.getLatitude();
        String address = location == null ? null : location.getAddress();
        request = ApiClient.getInstance().create(IOnRoadService.class).arriveDestination(orderId, lng, lat, address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (view != null) {
                        view.onArrived(getOrderInfo());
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
