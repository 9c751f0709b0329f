/* Stand-in for the Baidu location SDK's LocationClient: fixes come from Android's LocationManager and are handed out as BDLocation. */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bd = convert(location);
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(bd);
            }
            if (option.getScanSpan() < 1000) {
                stop();
            }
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

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static BDLocation convert(Location location) {
        BDLocation bd = new BDLocation();
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        bd.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        bd.setLocTypeDescription(gps ? "gps" : "network");
        bd.setNetworkLocationType(gps ? "" : "wf");
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setDirection(location.getBearing());
        bd.setRadius(location.getAccuracy());
        bd.setSpeed(location.getSpeed() * 3.6f);
        bd.setAltitude(location.getAltitude());
        bd.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())));
        return bd;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (locationManager == null || started) {
            return;
        }
        long span = Math.max(0, option.getScanSpan());
        try {
            List<String> all = locationManager.getAllProviders();
            if (option.isOpenGps() && all.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, span, 0f, systemListener, Looper.getMainLooper());
            }
            if (all.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, span, 0f, systemListener, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            started = false;
        }
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        started = false;
    }
}
