package com.meituan.qcs.r.android.ui.newonroad.deliver;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.StagePresenter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 送驾阶段：终点为目的地；面板接上时取一次实时车费；离目的地超过 1000 米时到达须司机确认。
 */
public class DeliveringPresenter extends StagePresenter<DeliveringContract.DeliveringView>
        implements DeliveringContract.DeliveringPresenter {

    static final double EARLY_DISTANCE = 1000;

    private final DeliveringModel deliveringModel;
    @Nullable
    private Subscription realTimeRequest;
    private int distanceLeft = -1;

    public DeliveringPresenter(DeliveringContract.DeliveringView view, DeliveringModel model, String orderId) {
        super(model, orderId);
        this.deliveringModel = model;
        view.setPresenter(this);
    }

    @Override
    protected void onOrderLoaded(DeliveringContract.DeliveringView view, OrderInfo orderInfo) {
        view.updateOrder(orderInfo);
    }

    @Override
    public void attachView(DeliveringContract.DeliveringView view) {
        super.attachView(view);
        loadRealTimeInfo();
    }

    @Override
    public void detachView(DeliveringContract.DeliveringView view) {
        super.detachView(view);
        if (realTimeRequest != null) {
            realTimeRequest.unsubscribe();
            realTimeRequest = null;
        }
    }

    void loadRealTimeInfo() {
        QcsLocation location = getDriverLocation();
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        realTimeRequest = deliveringModel.loadRealTimeInfo(orderId, lat, lng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RealTimeOrderInfo>() {
                    @Override
                    public void call(RealTimeOrderInfo info) {
                        if (view != null && info != null) {
                            view.showRealTimeInfo(info);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 车费取不到时保留面板上已有的值
                    }
                });
    }

    @Override
    public void arriveDestination() {
        if (distanceTo(getEndLatLng()) > EARLY_DISTANCE) {
            if (view != null) {
                view.confirmEarlyArrival();
            }
            return;
        }
        forceArriveDestination();
    }

    @Override
    public void forceArriveDestination() {
        QcsLocation location = getDriverLocation();
        double lng = location == null ? 0 : location.getLongitude();
        double lat = location == null ? 0 : location.getLatitude();
        String address = location == null ? null : location.getAddress();
        submitThenReload(deliveringModel.arriveDestination(orderId, lng, lat, address), new Action1<OrderInfo>() {
            @Override
            public void call(OrderInfo orderInfo) {
                if (view != null) {
                    view.onArrived(orderInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null) {
                    view.showError(toApiException(throwable));
                }
            }
        });
    }

    @Override
    public void onDistanceLeftChanged(int metres) {
        distanceLeft = metres;
    }

    @Nullable
    @Override
    public LatLng getEndLatLng() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null ? null : new LatLng(travelInfo.destinationLat, travelInfo.destinationLong);
    }

    @Override
    public String getEndName() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null || travelInfo.destination == null ? "" : travelInfo.destination;
    }

    @Nullable
    @Override
    public NaviScene getRouteParams() {
        return NaviScene.SEND;
    }
}
