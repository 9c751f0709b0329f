package com.meituan.sankuai.navisdk.api.inside.adapter.locate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.pos.PosLocationListener;
import com.meituan.android.common.pos.PosLocation;
import com.meituan.sankuai.navisdk.init.NaviInit;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared locate controller of the navigation SDK, a stand-in for the locate SDK's fused
 * engine (which cannot be had). Each listener started here gets the device's fixes (GPS and
 * network providers of the system location service) at its own interval, wrapped as locate
 * results.
 */
public class LocateManager {
    private static final LocateManager INSTANCE = new LocateManager();

    private final Map<PosLocationListener, LocationListener> listeners = new HashMap<>();
    private volatile Context context;

    public static LocateManager getController() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context context() {
        return context != null ? context : NaviInit.getContext();
    }

    /**
     * @param listener        receives the results
     * @param source          who asks (kept as the result's type)
     * @param intervalSeconds seconds between fixes
     */
    @SuppressLint("MissingPermission")
    public synchronized void startLocate(final PosLocationListener listener, final int source, int intervalSeconds) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        Context c = context();
        if (c == null) {
            throw new IllegalStateException("no context: NaviInit not set up");
        }
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        LocationListener systemListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocation(new PosLocation(source, SystemClock.elapsedRealtime(), new MtLocation(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        long intervalMs = Math.max(0, intervalSeconds) * 1000L;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (lm.getAllProviders().contains(p)) {
                lm.requestLocationUpdates(p, intervalMs, 0f, systemListener, Looper.getMainLooper());
            }
        }
        listeners.put(listener, systemListener);
    }

    public synchronized void stopLocate(PosLocationListener listener) {
        LocationListener systemListener = listeners.remove(listener);
        Context c = context();
        if (systemListener != null && c != null) {
            ((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(systemListener);
        }
    }
}
