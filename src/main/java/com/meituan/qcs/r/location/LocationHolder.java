package com.meituan.qcs.r.location;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;

/**
 * The latest known city of the driver, filled from the location updates; null until the first
 * one names a city.
 */
public final class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    /** The current city; read directly by callers. */
    public volatile CityInfo currentCity;

    private LocationHolder() {
    }

    public static LocationHolder getInstance() {
        return INSTANCE;
    }
}
