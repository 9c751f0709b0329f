package com.meituan.qcs.r.location;

import com.meituan.qcs.android.location.interceptor.city.CityInfo;

/** Another name of {@link LocationHolder} for the current city. */
public final class LocationCenter {

    private static final LocationCenter INSTANCE = new LocationCenter();

    private volatile android.location.Location location;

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
        return location;
    }

    public void setLocation(android.location.Location location) {
        this.location = location;
    }
}
