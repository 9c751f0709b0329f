/*
 * Wraps a single navigation view as this fragment's content, and exposes its map, navigator, data
 * provider and view settings through the NaviCallback getters. onCreate builds the view and caches
 * those handles, and each lifecycle callback forwards to the view before calling super. While the
 * fragment is alive, the Flutter navigation plugin is pointed at the same view. initNaviMap
 * re-reads the handles and applies fixed map and route display settings. It needs onCreate to have
 * run first, and onDestroy to not yet have run.
 */
package com.meituan.qcs.r.android.ui.onroad.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviDataProvider;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.listener.NaviListener;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.ui.onroad.NaviCallback;
import com.meituan.qcs.r.android.utils.CoordinateConverter;
import com.meituan.qcs.r.android.utils.DisplayUtils;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.toolkit.FeatureToggle;

public class NaviMapFragment extends BaseFragment implements NaviListener, NaviCallback {

    /**
     * Public, and also returned by getQcsMap; it is set in onCreate and set again by initNaviMap.
     */
    @Nullable
    public QcsMap qcsMap;

    @Nullable
    private NaviView naviEngine;

    @Nullable
    private Navigator navigator;

    @Nullable
    private NaviDataProvider naviDataProvider;

    @Nullable
    private NaviViewSetting naviViewSetting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in onCreateView, so the getters return values as soon
        // as the fragment is created, before any view is requested.
        naviEngine = new NaviView(getContext());
        naviEngine.onCreate(savedInstanceState);
        // Flutter's navigation calls act on the view shown now
        com.meituan.qcsflutternavi.QcsFlutterNaviPlugin.setNaviView(naviEngine);
        navigator = naviEngine.getNavigator();
        // Registers this fragment for navigation events on the navigator taken from the new view.
        navigator.addNaviListener(this);
        qcsMap = naviEngine.getQcsMap();
        naviDataProvider = navigator.getNaviDataProvider();
        naviViewSetting = naviEngine.getNaviViewSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always returns the instance made in onCreate and ignores the inflater; the fragment
        // manager attaches it to the container.
        return naviEngine;
    }

    @Override
    public void onResume() {
        // The view is resumed before super.onResume and paused before super.onPause, keeping it in
        // step with the fragment's own state.
        naviEngine.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        naviEngine.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The plugin's reference is cleared before the view is destroyed, so Flutter-side calls
        // stop reaching a destroyed view.
        com.meituan.qcsflutternavi.QcsFlutterNaviPlugin.setNaviView(null);
        naviEngine.onDestroy();
        super.onDestroy();
        // Once this is null, every method that dereferences naviEngine can only be called between
        // onCreate and onDestroy.
        naviEngine = null;
    }

    @Override
    public void onStart() {
        naviEngine.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        naviEngine.onStop();
        super.onStop();
    }

    @Nullable
    @Override
    public final QcsMap getQcsMap() {
        return qcsMap;
    }

    @Nullable
    @Override
    public final NaviView getNaviEngine() {
        return naviEngine;
    }

    @Nullable
    @Override
    public final Navigator getNavigator() {
        return navigator;
    }

    @Nullable
    @Override
    public final NaviViewSetting getNaviViewSetting() {
        return naviViewSetting;
    }

    @Nullable
    @Override
    public final NaviDataProvider getNaviDataProvider() {
        return naviDataProvider;
    }

    @Override
    public final void onRemainingDistanceChanged(int code) {

    }

    @Override
    public final void onRemainingTimeChanged(int code) {

    }

    @Override
    public final void onNextRoadDistanceChanged(int code) {

    }

    @Override
    public final void onSpeedChanged(int code) {

    }

    @Override
    public final void onGpsStatusChanged(int code) {

    }

    @Override
    public final void onNaviError(int type, NaviError naviError) {

    }

    @Override
    public final void onNaviStart() {

    }

    @Override
    public final void onNaviStop() {

    }

    @Override
    public final void onArrivedDestination() {

    }

    @Override
    public final void onNextRoadNameChanged(String strPath) {

    }

    @Override
    public final void onCurrentRoadNameChanged(String strPath) {

    }

    @Override
    public final void onTurnIconChanged(Drawable drawable) {

    }

    @Override
    public final void onLaneInfoChanged(Drawable drawable) {

    }

    @Override
    public final void onCrossImageChanged(Drawable drawable) {

    }

    @Override
    public final void onRouteRecalculate() {

    }

    @Override
    public final void onLocationLost() {

    }

    @Override
    public final void initNaviMap() {
        // The handles are re-read from the live view and navigator, so the settings below go to
        // whatever objects they expose now, not only to those cached in onCreate.
        qcsMap = naviEngine.getQcsMap();
        naviDataProvider = navigator.getNaviDataProvider();
        naviViewSetting = naviEngine.getNaviViewSetting();

        initMapAndView();
    }

    private void initMapAndView() {
        QcsLogger.info("navi", "map type :" + naviEngine.getType());

        /*关闭地图ui*/
        qcsMap.getUiSettings().setZoomControlsEnabled(false);
        qcsMap.getUiSettings().setCompassEnabled(false);
        qcsMap.setTrafficEnabled(false);
        naviViewSetting.setNaviUiEnabled(false);

        // 昼夜模式
        String dayNightType = FeatureToggle.getInstance().getString("nav_day_night", DayNightMode.AUTO.name());
        // When the feature toggle has no value, the default is the name of DayNightMode.AUTO;
        // CoordinateConverter turns the string into a mode.
        naviViewSetting.setDayNightMode(CoordinateConverter.parseDayNightMode(dayNightType));

        // With auto-rotate off, the fixed follow angle of 180 set below decides the map's
        // orientation in follow mode.
        naviDataProvider.setAutoRotate(false);

        /*默认跟随模式顺时针偏转角度*/
        naviDataProvider.setFollowAngle(180);
        naviDataProvider.setRerouteEnabled(false);   //不进行偏航重算

        naviViewSetting.setShowRoute(true);   //开启导航状态路线的显示
        // The 7 dp width is converted to pixels by DisplayUtils, so the route keeps the same
        // physical width on screens of different density.
        naviViewSetting.setRouteWidth((float) DisplayUtils.dp2px(getContext(), 7.0F));    //调整轨迹宽度
        naviViewSetting.setTrafficBarEnabled(true);   //显示路况光柱
        // 6000L is in milliseconds, i.e. six seconds.
        naviViewSetting.setModeSwitchDelay(6000L); //手势控制后模式切换的时间

        /*设置路线颜色(ARGB)*/
        naviViewSetting.setUnpassedRouteColor(Color.RED);
        naviViewSetting.setPassedRouteColor(Color.GREEN);

        /*设置后，地图发生平移，仍跟随行驶，会将车标稳定在该位置，*/
        naviViewSetting.setCarAnchor(0.5, 0.75);
    }
}
