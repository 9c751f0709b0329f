package com.meituan.qcs.r.android.ui.onroad.abstraction.contract;

import android.app.Activity;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.QcsNavi;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.logger.LogHelper;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.RealTimeOrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IOnRoadService;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.onroad.DriverBridge;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 各阶段 presenter 的共同部分：跟随 GoingOrderManager 中的订单，记录司机位置，
 * 并给出导航的起点（司机）和终点（由阶段决定）。
 *
 * @param <V> 阶段的面板
 */
public abstract class OrderNavigationPresenter<V> implements NavigationPresenterBase, GoingOrder.GoingOrderListener {

    @NonNull
    protected final String orderId;

    @Nullable
    protected V view;

    @Nullable
    protected QcsLocation driverLocation;

    protected int remainingDistance = -1;

    @Nullable
    protected Subscription request;

    @Nullable
    private Subscription realTimeRequest;

    protected OrderNavigationPresenter(@NonNull String orderId) {
        this.orderId = orderId;
    }

    @NonNull
    public String getOrderId() {
        return orderId;
    }

    public void attachView(V view) {
        this.view = view;
        GoingOrderManager.getInstance().addOrderListener(orderId, this);
        OrderInfo orderInfo = getOrderInfo();
        if (orderInfo != null) {
            onOrderInfo(orderInfo);
        }
    }

    public void detachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
        GoingOrderManager.getInstance().removeOrderListener(orderId, this);
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
        if (realTimeRequest != null) {
            realTimeRequest.unsubscribe();
            realTimeRequest = null;
        }
    }

    @Override
    public void onOrderChanged(@NonNull GoingOrder order) {
        if (order.getOrderInfo() != null) {
            onOrderInfo(order.getOrderInfo());
        }
    }

    /** 订单信息到达（绑定面板时与每次更新时）。 */
    protected abstract void onOrderInfo(@NonNull OrderInfo orderInfo);

    /** 实时订单信息（车费、乘客位置）到达，面板接着时。 */
    protected abstract void onRealTimeInfo(@NonNull RealTimeOrderInfo info);

    /** 带上司机位置拉取实时订单信息，交给 {@link #onRealTimeInfo}；上一次未答的请求作废。 */
    protected void loadRealTimeInfo() {
        if (realTimeRequest != null) {
            realTimeRequest.unsubscribe();
        }
        QcsLocation location = getDriverLocation();
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        realTimeRequest = ApiClient.getInstance().create(IOnRoadService.class).getRealTimeOrderInfo(orderId, lat, lng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view != null && info != null) {
                        onRealTimeInfo(info);
                    }
                }, throwable -> LogHelper.warn(getClass().getSimpleName(), "real_time_failed " + throwable));
    }

    /** 重新拉取订单。 */
    public void refresh() {
        GoingOrderManager.getInstance().refresh(orderId);
    }

    @Nullable
    @Override
    public OrderInfo getOrderInfo() {
        GoingOrder order = GoingOrderManager.getInstance().getOrder(orderId);
        return order == null ? null : order.getOrderInfo();
    }

    @Nullable
    protected TravelInfo getTravelInfo() {
        OrderInfo orderInfo = getOrderInfo();
        return orderInfo == null ? null : orderInfo.travelInfo;
    }

    /** 司机位置：最近一次上报的定位，没有时取系统最近定位。 */
    @Nullable
    protected QcsLocation getDriverLocation() {
        if (driverLocation != null && driverLocation.hasValidLatLng()) {
            return driverLocation;
        }
        QcsLocation last = LocationUtils.getLastLocation();
        return last != null && last.hasValidLatLng() ? last : null;
    }

    /**
     * 司机到某点的直线距离（米），位置未知时为 -1。
     */
    protected double distanceTo(@Nullable LatLng point) {
        QcsLocation location = getDriverLocation();
        if (location == null || point == null) {
            return -1;
        }
        float[] result = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), point.latitude, point.longitude, result);
        return result[0];
    }

    protected static ApiException toApiException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        return new ApiException(throwable);
    }

    /** 面板所在行程页的导航是否正在导航（导航自己记着）。 */
    @Override
    public boolean isNavigating() {
        Activity page = view instanceof Fragment ? ((Fragment) view).getActivity() : null;
        QcsNavi navi = page instanceof DriverBridge ? ((DriverBridge) page).getNavi() : null;
        return navi != null && navi.getNaviManager().isNavigating();
    }

    @Nullable
    @Override
    public LatLng getOrigin() {
        QcsLocation location = getDriverLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Nullable
    @Override
    public NaviScene getWayPoints() {
        return null;
    }

    @Nullable
    @Override
    public String getNaviStrategy() {
        return null;
    }

    @Override
    public String getOriginName() {
        QcsLocation location = getDriverLocation();
        return location == null || location.getAddress() == null ? "" : location.getAddress();
    }

    @Override
    public void updateDistance(int metres) {
        remainingDistance = metres;
    }
}
