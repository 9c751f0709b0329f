package com.meituan.qcs.r.location;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.android.utils.LocationUtils;

/** The driver's city (kept in {@link LocationHolder}) and position (the last one {@link LocationUtils} knows). */
public final class LocationCenter {

    private static final LocationCenter INSTANCE = new LocationCenter();

    private LocationCenter() {
    }

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    public CityInfo getCity() {
        return LocationHolder.getInstance().currentCity;
    }

    public void setCity(CityInfo city) {
        LocationHolder.getInstance().currentCity = city;
    }

    /** The latest known position of the driver, or null before the first fix. */
    public android.location.Location getLocation() {
        QcsLocation location = LocationUtils.getLastLocation();
        return location.isValid() ? location : null;
    }
}
