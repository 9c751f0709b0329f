package com.meituan.qcs.android.navi.tencent;

import com.meituan.qcs.android.navi.base.INaviViewSetting;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.tencent.map.navi.car.NaviMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Display settings of the Tencent navigation view. A route hidden here is taken off the map at
 * once and not drawn again.
 */
public class TencentNaviViewSetting implements INaviViewSetting {
    /** The follow mode to return to after an overview. */
    public static NaviMode savedNaviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;

    public boolean isOverview;
    public boolean isEnableReset = true;
    private NaviMapMode mapMode = NaviMapMode.NAVIGATION_3D;
    private DayNightMode dayNightMode = DayNightMode.AUTO;
    private boolean following = true;
    private boolean carLocked = true;
    private final Set<String> hiddenRoutes = new HashSet<>();
    private final TencentNavigator navigator;

    public TencentNaviViewSetting(TencentNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void hideBackupRoute(String routeId) {
        if (routeId != null && hiddenRoutes.add(routeId)) {
            navigator.drawRoute();
        }
    }

    public boolean isRouteHidden(String routeId) {
        return hiddenRoutes.contains(routeId);
    }

    @Override
    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public void setCarLocked(boolean locked) {
        this.carLocked = locked;
    }

    @Override
    public NaviMapMode getMapMode() {
        return mapMode;
    }

    @Override
    public void setMapMode(NaviMapMode mode) {
        if (mode != null) {
            this.mapMode = mode;
            isOverview = mode == NaviMapMode.OVERVIEW || mode == NaviMapMode.OVERVIEW_2D || mode == NaviMapMode.REMAINING;
        }
    }

    @Override
    public void setDayNightMode(DayNightMode mode) {
        if (mode != null) {
            this.dayNightMode = mode;
        }
    }

    public DayNightMode getDayNightMode() {
        return dayNightMode;
    }
}
