package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.listener.NaviGuideListener;

import java.util.List;

/**
 * Plans a route and guides along it.
 */
public interface INavigator {

    /** Result of a route plan. */
    interface RouteCallback {
        void onRouteSuccess(NaviRouteInfo route);

        void onRouteFailure(com.meituan.qcs.android.navi.base.entry.NaviError error);
    }

    boolean calculateRoute(PoiLatLng from, PoiLatLng to, List<PoiLatLng> wayPoints, RouteCallback callback);

    NaviRouteInfo getCurrentRoute();

    boolean startNavi();

    void stopNavi();

    boolean isNavigating();

    void setGuideListener(NaviGuideListener listener);

    NaviSettings getNaviSettings();
}
