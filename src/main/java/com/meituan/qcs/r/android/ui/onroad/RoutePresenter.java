package com.meituan.qcs.r.android.ui.onroad;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.NaviError;

/**
 * 行程页当前路线的两端：导航开始时记下起终点，导航停止、到达或出错时清掉。
 */
public class RoutePresenter implements com.meituan.qcs.android.navi.base.listener.NaviListener {

    private LatLng from;

    private LatLng to;

    private boolean routing;

    public RoutePresenter() {
    }

    /** 记下要导航的起终点。 */
    public void navigateBetween(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
        this.routing = from != null && to != null;
    }

    /** 结束当前路线。 */
    public void stopRouting() {
        routing = false;
        from = null;
        to = null;
    }

    public LatLng getFrom() {
        return from;
    }

    @Override
    public void onRemainingDistanceChanged(int distance) {
    }

    @Override
    public void onRemainingTimeChanged(int seconds) {
    }

    @Override
    public void onNextRoadDistanceChanged(int distance) {
    }

    @Override
    public void onSpeedChanged(int speed) {
    }

    @Override
    public void onGpsStatusChanged(int status) {
    }

    @Override
    public void onNaviError(int type, NaviError error) {
        stopRouting();
    }

    @Override
    public void onNaviStart() {
        routing = true;
    }

    @Override
    public void onNaviStop() {
        stopRouting();
    }

    @Override
    public void onArrivedDestination() {
        stopRouting();
    }

    @Override
    public void onNextRoadNameChanged(String name) {
    }

    @Override
    public void onCurrentRoadNameChanged(String name) {
    }

    @Override
    public void onTurnIconChanged(Drawable drawable) {
    }

    @Override
    public void onLaneInfoChanged(Drawable drawable) {
    }

    @Override
    public void onCrossImageChanged(Drawable drawable) {
    }

    @Override
    public void onRouteRecalculate() {
    }

    @Override
    public void onLocationLost() {
    }
}
