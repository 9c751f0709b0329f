package com.meituan.qcs.r.android.ui.newonroad.abstraction;

import android.app.Activity;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.model.order.OrderInfo;
import com.meituan.qcs.r.android.model.order.TravelInfo;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.android.ui.newonroad.DriverBridge;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 行程阶段 presenter 的共用部分：持有面板、阶段数据和订单号；面板接上后先给出已有的订单，
 * 再从服务端拉取一次。起点为司机当前位置。
 *
 * @param <V> 面板类型
 */
public abstract class StagePresenter<V> implements OrderNavigationContract.OrderNavigationPresenter {

    protected final String orderId;
    protected final StageModel model;
    @Nullable
    protected V view;
    @Nullable
    protected QcsLocation driverLocation;
    @Nullable
    protected Subscription request;
    private Subscription loadRequest;

    protected StagePresenter(StageModel model, String orderId) {
        this.model = model;
        this.orderId = orderId;
    }

    /**
     * 订单（首次或重新拉取后）交给面板。
     */
    protected abstract void onOrderLoaded(V view, OrderInfo orderInfo);

    public void attachView(V view) {
        this.view = view;
        loadData();
    }

    public void detachView(V view) {
        if (this.view == view) {
            this.view = null;
        }
        if (request != null) {
            request.unsubscribe();
            request = null;
        }
        if (loadRequest != null) {
            loadRequest.unsubscribe();
            loadRequest = null;
        }
    }

    public void loadData() {
        OrderInfo orderInfo = model.getOrderInfo();
        if (view != null && orderInfo != null) {
            onOrderLoaded(view, orderInfo);
        }
        if (loadRequest != null) {
            loadRequest.unsubscribe();
        }
        loadRequest = model.loadOrder(orderId).subscribe(new Action1<OrderInfo>() {
            @Override
            public void call(OrderInfo info) {
                if (view != null && info != null) {
                    onOrderLoaded(view, info);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // 拉取失败时面板保留已有的订单
            }
        });
    }

    /**
     * 提交一个阶段动作，成功后拉取新订单交给 onDone，失败交给 onError（都在主线程）。
     */
    protected void submitThenReload(Observable<Object> action, Action1<OrderInfo> onDone, Action1<Throwable> onError) {
        if (request != null) {
            request.unsubscribe();
        }
        request = action.flatMap(new Func1<Object, Observable<OrderInfo>>() {
            @Override
            public Observable<OrderInfo> call(Object o) {
                return model.loadOrder(orderId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(onDone, onError);
    }

    public void onLocationChanged(QcsLocation location) {
        if (location != null && location.isValid()) {
            driverLocation = location;
        }
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Nullable
    @Override
    public OrderInfo getOrderInfo() {
        return model.getOrderInfo();
    }

    @Nullable
    protected TravelInfo getTravelInfo() {
        OrderInfo orderInfo = getOrderInfo();
        return orderInfo == null ? null : orderInfo.travelInfo;
    }

    @Nullable
    protected QcsLocation getDriverLocation() {
        if (driverLocation != null && driverLocation.isValid()) {
            return driverLocation;
        }
        QcsLocation last = LocationUtils.getLastLocation();
        return last != null && last.isValid() ? last : null;
    }

    /**
     * 司机当前位置到 point 的直线距离（米），位置未知时为 -1。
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
        return throwable instanceof ApiException ? (ApiException) throwable : new ApiException(throwable);
    }

    /** 面板所在行程页的导航器是否正在导航（导航器自己记着）。 */
    @Override
    public boolean isNavigating() {
        Activity page = view instanceof Fragment ? ((Fragment) view).getActivity() : null;
        return page instanceof DriverBridge && ((DriverBridge) page).getNavigator().isNavigating();
    }

    @Nullable
    @Override
    public LatLng getStartLatLng() {
        QcsLocation location = getDriverLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getStartName() {
        QcsLocation location = getDriverLocation();
        return location == null || location.getAddress() == null ? "" : location.getAddress();
    }
}
