package com.meituan.qcs.r.neworder.lbs;

import android.location.Location;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.callback.NaviRouteCallback;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.r.lbs.utils.LbsManager;
import com.meituan.qcs.r.location.LocationManager2;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.utils.NewOrderUtils;

import java.util.List;

/**
 * Shows a new order on its map page: the pickup on the guidance card and the distance to it,
 * planned on the navigation view from the driver's fix (the straight-line distance while no
 * route comes back).
 */
public class OrderMapPresenter implements OrderMapContract.Presenter {

    private final NaviView naviView;
    @Nullable
    private OrderMapContract.View2 view;
    @Nullable
    private AcceptableOrder order;

    public OrderMapPresenter(NaviView naviView, OrderMapContract.View2 view) {
        this.naviView = naviView;
        this.view = view;
    }

    @Override
    public void attachView(OrderMapContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView(OrderMapContract.View2 view) {
        if (this.view == view) {
            this.view = null;
        }
        LbsManager.getInstance().stop();
    }

    @Override
    public void setOrder(AcceptableOrder order) {
        this.order = order;
    }

    @Override
    public void onViewsReady() {
        if (view != null && view.getNavCardView() != null) {
            view.getNavCardView().setVisibility(order == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshOrder() {
        OrderMapContract.View2 current = view;
        if (order == null || current == null) {
            return;
        }
        onViewsReady();
        current.setAssignFlag(order.reservationTime > 0);
        current.setRoadName(order.departure);
        planRoute(LocationManager2.getInstance().getLastLocation());
    }

    @Override
    public void start() {
        LbsManager.getInstance().start(this::planRoute, LbsManager.DEFAULT_INTERVAL_MS);
    }

    private void planRoute(@Nullable QcsLocation from) {
        final AcceptableOrder target = order;
        if (target == null || from == null || !from.hasValidLatLng()) {
            return;
        }
        showDistance(straightDistance(from, target));
        Navigator navigator = naviView == null ? null : naviView.getNavigator();
        if (navigator == null) {
            return;
        }
        navigator.calculateRoute(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(target.srcLatitude, target.srcLongitude), new NaviRouteCallback() {
                    @Override
                    public void onRoutesReceived(List<NaviRouteInfo> routes) {
                        if (routes != null && !routes.isEmpty() && routes.get(0) != null && order == target) {
                            showDistance(routes.get(0).getDistance());
                        }
                    }

                    @Override
                    public void onRouteError(NaviError error) {
                    }

                    @Override
                    public void onRouteEmpty() {
                    }
                });
    }

    private static int straightDistance(QcsLocation from, AcceptableOrder to) {
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.srcLatitude, to.srcLongitude, result);
        return Math.round(result[0]);
    }

    private void showDistance(int meters) {
        OrderMapContract.View2 current = view;
        if (current == null || naviView == null) {
            return;
        }
        current.setDistance(NewOrderUtils.createDistanceFormatter(naviView.getContext(), meters).getDisplayText());
    }
}
