package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.r.navigation.bean.RouteInfo;

/**
 * Told what a navigation aide does: navigation start, stop and end, route searches and updates,
 * and other navigation events.
 */
public interface NaviListener {

    void onNaviStart();

    void onNaviStop();

    void onNaviEnd();

    void onRouteUpdate(int reason, @NonNull RouteInfo routeInfo);

    void onNaviEvent(int event);

    /**
     * @param reroute whether the search replaced a route the aide already had
     */
    void onSearchSuccess(boolean reroute, @NonNull RouteInfo routeInfo);

    void onSearchFailed(@NonNull NaviError error);

    /** The route the aide had is dropped (a new search or navigation starts). */
    void onRouteReset();

    void onNaviError(int code, @NonNull NaviError error);
}
