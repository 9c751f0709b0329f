package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.INaviViewSetting;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The full NaviViewSetting over an SDK view's settings: the SDK's own calls are passed on, the
 * drawing options are kept here for the view to read. One adapter per SDK settings object.
 */
public final class NaviViewSettingAdapter implements NaviViewSetting {
    private static final Map<INaviViewSetting, WeakReference<NaviViewSettingAdapter>> ADAPTERS = new WeakHashMap<>();

    private final INaviViewSetting delegate;
    private boolean naviUiEnabled = true;
    private boolean showRoute = true;
    private float routeWidth;
    private boolean trafficBarEnabled;
    private long modeSwitchDelay;
    private int unpassedRouteColor;
    private int passedRouteColor;
    private double carAnchorX = 0.5;
    private double carAnchorY = 0.5;

    private NaviViewSettingAdapter(INaviViewSetting delegate) {
        this.delegate = delegate;
    }

    public static synchronized NaviViewSetting of(INaviViewSetting setting) {
        if (setting == null) {
            return null;
        }
        if (setting instanceof NaviViewSetting) {
            return (NaviViewSetting) setting;
        }
        WeakReference<NaviViewSettingAdapter> ref = ADAPTERS.get(setting);
        NaviViewSettingAdapter adapter = ref == null ? null : ref.get();
        if (adapter == null) {
            adapter = new NaviViewSettingAdapter(setting);
            ADAPTERS.put(setting, new WeakReference<>(adapter));
        }
        return adapter;
    }

    @Override
    public void hideBackupRoute(String routeId) {
        delegate.hideBackupRoute(routeId);
    }

    @Override
    public void setFollowing(boolean following) {
        delegate.setFollowing(following);
    }

    @Override
    public void setCarLocked(boolean locked) {
        delegate.setCarLocked(locked);
    }

    @Override
    public NaviMapMode getMapMode() {
        return delegate.getMapMode();
    }

    @Override
    public void setMapMode(NaviMapMode mode) {
        delegate.setMapMode(mode);
    }

    @Override
    public void setDayNightMode(DayNightMode mode) {
        delegate.setDayNightMode(mode);
    }

    @Override
    public void setNaviUiEnabled(boolean enabled) {
        naviUiEnabled = enabled;
    }

    @Override
    public void setShowRoute(boolean show) {
        showRoute = show;
    }

    @Override
    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    @Override
    public void setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
    }

    @Override
    public void setModeSwitchDelay(long millis) {
        modeSwitchDelay = millis;
    }

    @Override
    public void setUnpassedRouteColor(int color) {
        unpassedRouteColor = color;
    }

    @Override
    public void setPassedRouteColor(int color) {
        passedRouteColor = color;
    }

    @Override
    public void setCarAnchor(double x, double y) {
        carAnchorX = x;
        carAnchorY = y;
    }
}
