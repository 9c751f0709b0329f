package com.meituan.qcs.android.navi.base;

import com.meituan.qcs.android.navi.base.listener.NaviListener;

/**
 * A navigator of an SDK view (the full navigation interface).
 */
public interface Navigator extends INavigator {

    /** Adds a listener for every navigation event. */
    default void addNaviListener(NaviListener listener) {
    }

    default void removeNaviListener(NaviListener listener) {
    }

    /** Same as {@link #addNaviListener}. */
    default void addListener(NaviListener listener) {
        addNaviListener(listener);
    }

    /** Same as {@link #removeNaviListener}. */
    default void removeListener(NaviListener listener) {
        removeNaviListener(listener);
    }

    /** Guidance options of this navigator. */
    default NaviDataProvider getNaviDataProvider() {
        return null;
    }
    /**
     * Plans a route from one point to another and hands the result to the callback: the route
     * found, the error, or "empty" when the plan could not be sent or gave no route.
     */
    default void calculateRoute(com.meituan.qcs.android.map.model.LatLng from,
                                com.meituan.qcs.android.map.model.LatLng to,
                                final com.meituan.qcs.android.navi.base.callback.NaviRouteCallback callback) {
        boolean sent = from != null && to != null && calculateRoute(
                new com.meituan.qcs.android.navi.base.entry.PoiLatLng(from.latitude, from.longitude),
                new com.meituan.qcs.android.navi.base.entry.PoiLatLng(to.latitude, to.longitude), null,
                new RouteCallback() {
                    @Override
                    public void onRouteSuccess(com.meituan.qcs.android.navi.base.entry.NaviRouteInfo route) {
                        if (callback == null) {
                            return;
                        }
                        if (route == null) {
                            callback.onRouteEmpty();
                        } else {
                            callback.onRoutesReceived(java.util.Collections.singletonList(route));
                        }
                    }

                    @Override
                    public void onRouteFailure(com.meituan.qcs.android.navi.base.entry.NaviError error) {
                        if (callback != null) {
                            callback.onRouteError(error);
                        }
                    }
                });
        if (!sent && callback != null) {
            callback.onRouteEmpty();
        }
    }

    /** Whether the navigator can plan routes now. */
    default boolean isReady() {
        return true;
    }

    /** The route planned last (see {@link #getCurrentRoute()}). */
    default com.meituan.qcs.android.navi.base.entry.NaviRouteInfo getRoute() {
        return getCurrentRoute();
    }
}
