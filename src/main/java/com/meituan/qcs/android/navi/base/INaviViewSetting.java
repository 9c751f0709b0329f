package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;

/**
 * Display settings of a navigation view.
 */
public interface INaviViewSetting {
    void hideBackupRoute(String routeId);

    void setFollowing(boolean following);

    void setCarLocked(boolean locked);

    NaviMapMode getMapMode();

    void setMapMode(NaviMapMode mode);

    void setDayNightMode(DayNightMode mode);
}
