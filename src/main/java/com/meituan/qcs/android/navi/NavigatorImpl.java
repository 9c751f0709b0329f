package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.NaviDataProvider;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.entry.NaviGuideInfo;
import com.meituan.qcs.android.navi.base.listener.NaviListener;
import com.meituan.qcs.android.navi.base.NaviLogicDelegate;
import com.meituan.qcs.android.navi.base.NaviSettings;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.gpsprovider.IGpsProvider;
import com.meituan.qcs.android.navi.base.listener.NaviGuideListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigator a NaviView hands out: the SDK's navigation logic, with the GPS provider running
 * while navigation runs. Written for this build, as part of the navigation logic that stands in
 * for the navigation SDK's engine.
 */
public class NavigatorImpl implements Navigator {
    private final NaviLogicDelegate delegate;
    private final IGpsProvider gpsProvider;
    private final List<NaviListener> naviListeners = new CopyOnWriteArrayList<>();
    private final NaviDataProvider dataProvider = new NaviDataProvider();
    private NaviGuideListener guideListener;
    /** Passes each guidance update to the guide listener and to every NaviListener. */
    private final NaviGuideListener dispatcher = new NaviGuideListener() {
        @Override
        public void onGuide(NaviGuideInfo info) {
            NaviGuideListener l = guideListener;
            if (l != null) {
                l.onGuide(info);
            }
            for (NaviListener listener : naviListeners) {
                listener.onRemainingDistanceChanged(info.remainDistance);
                listener.onRemainingTimeChanged(info.remainTime);
                listener.onNextRoadDistanceChanged(info.distanceToNextPoint);
            }
        }

        @Override
        public void onArrived() {
            NaviGuideListener l = guideListener;
            if (l != null) {
                l.onArrived();
            }
            for (NaviListener listener : naviListeners) {
                listener.onArrivedDestination();
            }
        }
    };

    public NavigatorImpl(NaviLogicDelegate delegate, IGpsProvider gpsProvider) {
        this.delegate = delegate;
        this.gpsProvider = gpsProvider;
        if (delegate != null) {
            delegate.setGuideListener(dispatcher);
        }
    }

    @Override
    public boolean calculateRoute(PoiLatLng from, PoiLatLng to, List<PoiLatLng> wayPoints, RouteCallback callback) {
        return delegate != null && delegate.calculateRoute(from, to, wayPoints, callback);
    }

    @Override
    public NaviRouteInfo getCurrentRoute() {
        return delegate == null ? null : delegate.getCurrentRoute();
    }

    @Override
    public boolean startNavi() {
        if (delegate == null || !delegate.startNavi()) {
            return false;
        }
        if (gpsProvider != null) {
            gpsProvider.start();
        }
        for (NaviListener listener : naviListeners) {
            listener.onNaviStart();
        }
        return true;
    }

    @Override
    public void stopNavi() {
        if (gpsProvider != null) {
            gpsProvider.stop();
        }
        if (delegate != null) {
            delegate.stopNavi();
        }
        for (NaviListener listener : naviListeners) {
            listener.onNaviStop();
        }
    }

    @Override
    public boolean isNavigating() {
        return delegate != null && delegate.isNavigating();
    }

    @Override
    public void setGuideListener(NaviGuideListener listener) {
        guideListener = listener;
    }

    @Override
    public NaviSettings getNaviSettings() {
        return delegate == null ? null : delegate.getNaviSettings();
    }

    @Override
    public void addNaviListener(NaviListener listener) {
        if (listener != null && !naviListeners.contains(listener)) {
            naviListeners.add(listener);
        }
    }

    @Override
    public void removeNaviListener(NaviListener listener) {
        naviListeners.remove(listener);
    }

    @Override
    public NaviDataProvider getNaviDataProvider() {
        return dataProvider;
    }
}
