package com.meituan.qcs.android.navi;

import android.content.Context;

import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.gpsprovider.IGpsListener;
import com.meituan.qcs.android.navi.base.gpsprovider.IGpsProvider;

/**
 * Gives navigation the device's fixes (every second, GPS and network) from the location client;
 * with mock GPS on, fixes are marked as mock.
 */
public class NaviGpsProvider implements IGpsProvider {
    private static volatile Context sContext;

    private IGpsListener listener;
    private boolean useMockGps;
    private LocationClient client;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void setListener(IGpsListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUseMockGps(boolean useMockGps) {
        this.useMockGps = useMockGps;
    }

    @Override
    public boolean isUseMockGps() {
        return useMockGps;
    }

    /** Passes one fix on, as navigation would receive it. */
    public void deliver(android.location.Location location) {
        IGpsListener l = listener;
        if (l == null || location == null) {
            return;
        }
        NaviLocation naviLocation = new NaviLocation(NaviLocation.COORDINATE_SYSTEM_WGS84, location);
        naviLocation.setMockGps(useMockGps);
        l.onLocationChanged(naviLocation, 0, "");
    }

    @Override
    public synchronized void start() {
        if (client != null || sContext == null) {
            return;
        }
        LocationOption option = new LocationOption();
        option.interval = 1000L;
        option.useCache = false;
        client = new LocationClient(sContext, option);
        client.setListener(this::deliver);
        client.start();
    }

    @Override
    public synchronized void stop() {
        if (client != null) {
            client.destroy();
            client = null;
        }
    }
}
