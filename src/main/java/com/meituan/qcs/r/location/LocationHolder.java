package com.meituan.qcs.r.location;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;

/**
 * The driver's current city: the located city of the last rider status
 * ({@code DriverSession.updateRiderStatus} sets it through {@link LocationCenter#setCity}), null
 * before and while it names none. The driver's fix is not kept here: {@link LocationManager2} reads {@code LocationUtils}'.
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
