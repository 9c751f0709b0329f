package com.meituan.qcs.r.android.ui.newonroad.wait;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.ui.newonroad.abstraction.StagePresenter;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.functions.Action1;

/**
 * 等待乘客阶段：确认上车时须有司机的有效定位，提交后拉取新订单交给面板。
 */
public class WaitPresenter extends StagePresenter<WaitContract.WaitView> implements WaitContract.Presenter {

    private final WaitModel waitModel;

    public WaitPresenter(WaitContract.WaitView view, WaitModel model, String orderId) {
        super(model, orderId);
        this.waitModel = model;
        view.setPresenter(this);
    }

    @Override
    protected void onOrderLoaded(WaitContract.WaitView view, OrderInfo orderInfo) {
        view.showOrder(orderInfo);
    }

    @Override
    public void onUnlock() {
        QcsLocation location = getDriverLocation();
        if (location == null) {
            if (view != null) {
                view.onLocationInvalid();
            }
            return;
        }
        submitThenReload(waitModel.passengerBoarded(orderId, location.getLongitude(), location.getLatitude(),
                location.getAddress()), new Action1<OrderInfo>() {
            @Override
            public void call(OrderInfo orderInfo) {
                if (view != null) {
                    view.onOrderPicked(orderInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null) {
                    view.onError(toApiException(throwable));
                }
            }
        });
    }

    @Nullable
    @Override
    public LatLng getEndLatLng() {
        OrderInfo orderInfo = getOrderInfo();
        return orderInfo == null || orderInfo.travelInfo == null ? null
                : new LatLng(orderInfo.travelInfo.departureLat, orderInfo.travelInfo.departureLong);
    }

    @Override
    public String getEndName() {
        OrderInfo orderInfo = getOrderInfo();
        return orderInfo == null || orderInfo.travelInfo == null || orderInfo.travelInfo.departure == null
                ? "" : orderInfo.travelInfo.departure;
    }

    @Nullable
    @Override
    public NaviScene getRouteParams() {
        return NaviScene.PICK;
    }
}
