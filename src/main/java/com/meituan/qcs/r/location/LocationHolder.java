package com.meituan.qcs.r.location;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;

/**
 * The latest known location and city of the driver, filled from the location updates; null
 * until the first one.
 */
public final class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    /** The current city; read directly by callers. */
    public volatile CityInfo currentCity;

    /** The latest location fix; null before the first one. */
    public volatile QcsLocation currentLocation;

    private LocationHolder() {
    }

    public static LocationHolder getInstance() {
        return INSTANCE;
    }
}
