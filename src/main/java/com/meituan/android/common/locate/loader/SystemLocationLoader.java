package com.meituan.android.common.locate.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Loader that takes fixes from the system LocationManager (GPS and network providers) and
 * delivers those its strategy adopts. On start the last known fix is offered as a cached one.
 */
public class SystemLocationLoader extends Loader<Location> {
    private final LocationManager locationManager;
    private final BaseLocationStrategy strategy;
    private final long minTime;
    private final float minDistance;
    private boolean listening;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            offer(new LocationInfo(location, false, SystemClock.elapsedRealtime()));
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

    public SystemLocationLoader(Context context, BaseLocationStrategy strategy, LoadConfig config) {
        super(context);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.strategy = strategy;
        this.minTime = parse(config == null ? null : config.get(LoadConfig.GPS_MIN_TIME), 1000L);
        this.minDistance = parse(config == null ? null : config.get(LoadConfig.GPS_MIN_DISTANCE), 0L);
    }

    private static long parse(String value, long def) {
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public BaseLocationStrategy getStrategy() {
        return strategy;
    }

    private void offer(LocationInfo info) {
        if (info.location == null || (strategy != null && !strategy.adopt(info))) {
            return;
        }
        deliverResult(info.location);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onStartLoading() {
        if (locationManager == null || listening) {
            return;
        }
        try {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
                    listening = true;
                    Location known = locationManager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            }
            listening = true;
            if (last != null) {
                offer(new LocationInfo(last, true, SystemClock.elapsedRealtime()));
            }
        } catch (SecurityException e) {
            LogUtils.log(SystemLocationLoader.class, e);
        }
    }

    @Override
    protected void onStopLoading() {
        if (locationManager != null && listening) {
            locationManager.removeUpdates(listener);
        }
        listening = false;
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }
}
