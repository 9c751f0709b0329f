package com.meituan.qcs.android.navi;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.INavigator;
import com.meituan.qcs.android.navi.base.callback.NaviInfoCallback;
import com.meituan.qcs.android.navi.base.consistant.ErrorCodes;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviGuideInfo;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.listener.NaviGuideListener;
import com.meituan.qcs.android.navi.base.listener.NaviInfoListener;
import com.meituan.qcs.android.navi.base.listener.NaviRouteListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Route planning and guidance of one navigation view for the pages: plans a route, starts guiding
 * along it and passes the guidance to every registered page listener and info panel. Written for
 * this build, as part of the navigation logic that stands in for the navigation SDK's engine.
 */
public class NaviManager {
    private final INavigator navigator;
    private final List<NaviInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<NaviInfoCallback> infoCallbacks = new CopyOnWriteArrayList<>();
    @Nullable
    private NaviRouteInfo route;

    public NaviManager(INavigator navigator) {
        this.navigator = navigator;
        if (navigator != null) {
            navigator.setGuideListener(new NaviGuideListener() {
                @Override
                public void onGuide(NaviGuideInfo info) {
                    for (NaviInfoListener l : infoListeners) {
                        l.onRemainingDistanceChanged(info.remainDistance);
                        l.onRemainingTimeChanged(info.remainTime);
                        l.onSegmentDistanceChanged(info.distanceToNextPoint);
                    }
                    for (NaviInfoCallback c : infoCallbacks) {
                        c.updateRemainDistance(info.remainDistance);
                        c.updateRemainTime(info.remainTime);
                        c.updateDistance(info.distanceToNextPoint);
                    }
                }

                @Override
                public void onArrived() {
                    for (NaviInfoListener l : infoListeners) {
                        l.onArriveDestination();
                    }
                    for (NaviInfoCallback c : infoCallbacks) {
                        c.onArrive();
                    }
                }
            });
        }
    }

    public void addListener(NaviInfoListener listener) {
        if (listener != null && !infoListeners.contains(listener)) {
            infoListeners.add(listener);
        }
    }

    public void addListener(NaviInfoCallback callback) {
        if (callback != null && !infoCallbacks.contains(callback)) {
            infoCallbacks.add(callback);
        }
    }

    public void removeListener(NaviInfoListener listener) {
        infoListeners.remove(listener);
    }

    public void removeListener(NaviInfoCallback callback) {
        infoCallbacks.remove(callback);
    }

    /**
     * Plans a route from {@code from} to {@code to}; on success guidance starts along it. The
     * listener hears the start and then either the success or the failure.
     */
    public void calculateRoute(final PoiLatLng from, final PoiLatLng to, final NaviRouteListener listener) {
        if (listener != null) {
            listener.onCalculateRouteStart();
        }
        boolean sent = navigator != null && navigator.calculateRoute(from, to, null, new INavigator.RouteCallback() {
            @Override
            public void onRouteSuccess(NaviRouteInfo routeInfo) {
                route = routeInfo;
                if (routeInfo != null && to != null) {
                    routeInfo.setAddress(to.poiName);
                }
                if (listener != null) {
                    listener.onCalculateRouteSuccess();
                }
                if (navigator.startNavi()) {
                    for (NaviInfoListener l : infoListeners) {
                        l.onNaviStart();
                    }
                    for (NaviInfoCallback c : infoCallbacks) {
                        c.onNaviStart();
                    }
                }
            }

            @Override
            public void onRouteFailure(NaviError error) {
                if (listener != null) {
                    listener.onCalculateRouteFailure(error);
                }
            }
        });
        if (!sent && listener != null) {
            listener.onCalculateRouteFailure(new NaviError(ErrorCodes.SEARCH_ROUTE_FAILURE_CODE, "route request not sent"));
        }
    }

    public void stopNavi() {
        if (navigator != null) {
            navigator.stopNavi();
        }
        for (NaviInfoCallback c : infoCallbacks) {
            c.onNaviStop();
        }
    }

    public boolean isNavigating() {
        return navigator != null && navigator.isNavigating();
    }

    /** The route guided along, or null before a route was planned. */
    @Nullable
    public NaviRouteInfo getRoute() {
        return route;
    }
}
