package com.meituan.qcs.android.navi.tencent;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.meituan.MTMapHost;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;

/**
 * The Tencent navigation view: a map (drawn by the map stand-in) with the Tencent navigator on
 * it. The follow mode and the bounce time (seconds until the map locks on the car again) are set
 * by the lock-car logic.
 */
public class TencentNaviView extends FrameLayout implements NaviView {
    private static volatile TencentMapOptions sMapOptions;

    private final MTMapHost mapHost;
    private final TencentNavigator navigator = new TencentNavigator();
    private final TencentNaviViewSetting viewSetting = new TencentNaviViewSetting(navigator);
    private int bounceTime;
    private boolean destroyed;

    public TencentNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapHost = new MTMapHost(context, attrs, defStyleAttr);
        addView(mapHost, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.attachMap(mapHost.getMap(), viewSetting);
        if (sMapOptions != null && sMapOptions.getTrafficStyle() != null) {
            mapHost.getMap().setTrafficEnabled(true);
        }
    }

    public static void setTencentMapOptions(TencentMapOptions options) {
        sMapOptions = options;
    }

    public void setNaviMode(NaviMode mode) {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case MODE_OVERVIEW:
            case MODE_REMAINING_OVERVIEW:
                viewSetting.isOverview = true;
                break;
            default:
                viewSetting.isOverview = false;
                TencentNaviViewSetting.savedNaviMode = mode;
                break;
        }
    }

    public void setBounceTime(int seconds) {
        this.bounceTime = seconds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapHost.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapHost.saveMapState(outState);
    }

    @Override
    public void onRestart() {
        mapHost.onRestart();
    }

    @Override
    public void onStart() {
        mapHost.onStart();
    }

    @Override
    public void onResume() {
        mapHost.onResume();
    }

    @Override
    public void onPause() {
        mapHost.onPause();
    }

    @Override
    public void onStop() {
        mapHost.onStop();
    }

    @Override
    public void destroy(boolean owner) {
        if (destroyed) {
            return;
        }
        destroyed = true;
        navigator.stopNavi();
        if (owner) {
            mapHost.onDestroy();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public TencentNaviViewSetting getNaviViewSetting() {
        return viewSetting;
    }

    @Override
    public TencentNavigator getNavigator() {
        return navigator;
    }

    @Override
    public QcsMap getQcsMap() {
        return mapHost.getMap();
    }

    @Override
    public NaviSDKType getType() {
        return NaviSDKType.TENCENT;
    }
}
