package com.meituan.qcs.r.android.ui.newonroad.pick;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.StagePresenter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.functions.Action1;

/**
 * 接驾阶段：终点为上车点；确认到达时提交司机位置，成功后拉取新订单交给面板。
 */
public class PickPresenter extends StagePresenter<PickContract.PickView> implements PickContract.Presenter {

    private final PickModel pickModel;
    private int distanceLeft = -1;

    public PickPresenter(PickContract.PickView view, PickModel model, String orderId) {
        super(model, orderId);
        this.pickModel = model;
        view.setPresenter(this);
    }

    @Override
    protected void onOrderLoaded(PickContract.PickView view, OrderInfo orderInfo) {
        view.updateOrder(orderInfo);
    }

    @Override
    public void confirmArrive() {
        QcsLocation location = getDriverLocation();
        double lng = location == null ? 0 : location.getLongitude();
        double lat = location == null ? 0 : location.getLatitude();
        submitThenReload(pickModel.arrive(orderId, lng, lat), new Action1<OrderInfo>() {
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
                    view.onArriveError(toApiException(throwable));
                }
            }
        });
    }

    @Override
    public double getDistanceToDeparture() {
        return distanceTo(getEndLatLng());
    }

    @Override
    public String getDepartureName() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null || travelInfo.departure == null ? "" : travelInfo.departure;
    }

    @Override
    public void updateDistanceLeft(int metres) {
        distanceLeft = metres;
    }

    public int getDistanceLeft() {
        return distanceLeft;
    }

    @Nullable
    @Override
    public LatLng getEndLatLng() {
        TravelInfo travelInfo = getTravelInfo();
        return travelInfo == null ? null : new LatLng(travelInfo.departureLat, travelInfo.departureLong);
    }

    @Override
    public String getEndName() {
        return getDepartureName();
    }

    @Nullable
    @Override
    public NaviScene getRouteParams() {
        return NaviScene.PICK;
    }
}
