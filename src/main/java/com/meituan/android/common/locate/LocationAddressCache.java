package com.meituan.android.common.locate;

import android.location.Location;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps recent reverse-geocode results keyed by position rounded to about 100 m, so a fix near a
 * looked-up one is answered without a request.
 */
public class LocationAddressCache {
    private static final int MAX_SIZE = 20;
    private static volatile LocationAddressCache sInstance;

    private final Map<String, AddressResult> cache = new LinkedHashMap<String, AddressResult>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, AddressResult> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public static LocationAddressCache getInstance() {
        if (sInstance == null) {
            synchronized (LocationAddressCache.class) {
                if (sInstance == null) {
                    sInstance = new LocationAddressCache();
                }
            }
        }
        return sInstance;
    }

    private static String key(Location location) {
        return Math.round(location.getLatitude() * 1000) + "," + Math.round(location.getLongitude() * 1000);
    }

    public synchronized AddressResult getAddress(Location location) {
        if (location == null) {
            return null;
        }
        return cache.get(key(location));
    }

    public synchronized void putAddress(Location location, AddressResult result) {
        if (location == null || result == null) {
            return;
        }
        cache.put(key(location), result);
    }

    public synchronized void clear() {
        cache.clear();
    }
}
