/* Stand-in for the Tencent location SDK's FusionGeoLocationAdapter: fixes from Android's LocationManager handed to observers as TencentGeoLocation. */
package com.tencent.map.location.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.location.api.GeoLocationObserver;

import java.util.HashMap;
import java.util.Map;

public class FusionGeoLocationAdapter {
    private static FusionGeoLocationAdapter sInstance;

    private final LocationManager locationManager;
    private final Map<GeoLocationObserver, LocationListener> listeners = new HashMap<>();

    private FusionGeoLocationAdapter(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized FusionGeoLocationAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FusionGeoLocationAdapter(context);
        }
        return sInstance;
    }

    static TencentLocation wrap(final Location l) {
        return new TencentLocation() {
            public String getProvider() { return l.getProvider(); }
            public double getLatitude() { return l.getLatitude(); }
            public double getLongitude() { return l.getLongitude(); }
            public double getAltitude() { return l.getAltitude(); }
            public float getAccuracy() { return l.getAccuracy(); }
            public float getBearing() { return l.getBearing(); }
            public float getSpeed() { return l.getSpeed(); }
            public long getTime() { return l.getTime(); }
            public String getAddress() { return ""; }
            public String getCity() { return ""; }
            public String getCityCode() { return ""; }
            public String getDistrict() { return ""; }
            public String getStreet() { return ""; }
        };
    }

    @SuppressLint("MissingPermission")
    public synchronized void addLocationObserver(final GeoLocationObserver observer, int intervalMs) {
        if (observer == null || listeners.containsKey(observer) || locationManager == null) {
            return;
        }
        LocationListener l = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                observer.onGeoLocationChanged(new TencentGeoLocation(wrap(location), 0, "ok"));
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
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(p)) {
                locationManager.requestLocationUpdates(p, Math.max(0, intervalMs), 0f, l, Looper.getMainLooper());
            }
        }
        listeners.put(observer, l);
    }

    public synchronized void removeLocationObserver(GeoLocationObserver observer) {
        LocationListener l = listeners.remove(observer);
        if (l != null && locationManager != null) {
            locationManager.removeUpdates(l);
        }
    }
}
