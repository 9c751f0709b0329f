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
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.order.goingorder.GoingOrder;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.ui.onroad.DriverBridge;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.network.exception.ApiException;

import rx.Subscription;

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
    }

    @Override
    public void onOrderChanged(@NonNull GoingOrder order) {
        if (order.getOrderInfo() != null) {
            onOrderInfo(order.getOrderInfo());
        }
    }

    /** 订单信息到达（绑定面板时与每次更新时）。 */
    protected abstract void onOrderInfo(@NonNull OrderInfo orderInfo);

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
