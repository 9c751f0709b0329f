package com.meituan.qcs.r.android.ui.onroad;

import android.graphics.drawable.Drawable;

import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.logger.LogHelper;

/**
 * 行程页对导航器事件的记录：开始、结束、到达、偏航重算、定位丢失与错误写入日志。
 */
public class NaviListener implements com.meituan.qcs.android.navi.base.listener.NaviListener {

    private static final String TAG = "OnroadNavi";

    private final Navigator navigator;

    public NaviListener(Navigator navigator) {
        this.navigator = navigator;
    }

    public Navigator getNavigator() {
        return navigator;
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
        LogHelper.info(TAG, "gps_status " + status);
    }

    @Override
    public void onNaviError(int type, NaviError error) {
        LogHelper.warn(TAG, "navi_error " + type + " " + error);
    }

    @Override
    public void onNaviStart() {
        LogHelper.info(TAG, "navi_start");
    }

    @Override
    public void onNaviStop() {
        LogHelper.info(TAG, "navi_stop");
    }

    @Override
    public void onArrivedDestination() {
        LogHelper.info(TAG, "navi_arrived");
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
        LogHelper.info(TAG, "navi_reroute");
    }

    @Override
    public void onLocationLost() {
        LogHelper.warn(TAG, "navi_location_lost");
    }
}
