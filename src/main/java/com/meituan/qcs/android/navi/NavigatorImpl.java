package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.INavigator;
import com.meituan.qcs.android.navi.base.NaviLogicDelegate;
import com.meituan.qcs.android.navi.base.NaviSettings;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.gpsprovider.IGpsProvider;
import com.meituan.qcs.android.navi.base.listener.NaviGuideListener;

import java.util.List;

/**
 * The navigator a NaviView hands out: the SDK's navigation logic, with the GPS provider running
 * while navigation runs.
 */
public class NavigatorImpl implements INavigator {
    private final NaviLogicDelegate delegate;
    private final IGpsProvider gpsProvider;

    public NavigatorImpl(NaviLogicDelegate delegate, IGpsProvider gpsProvider) {
        this.delegate = delegate;
        this.gpsProvider = gpsProvider;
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
    }

    @Override
    public boolean isNavigating() {
        return delegate != null && delegate.isNavigating();
    }

    @Override
    public void setGuideListener(NaviGuideListener listener) {
        if (delegate != null) {
            delegate.setGuideListener(listener);
        }
    }

    @Override
    public NaviSettings getNaviSettings() {
        return delegate == null ? null : delegate.getNaviSettings();
    }
}
