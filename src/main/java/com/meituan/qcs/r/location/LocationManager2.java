package com.meituan.qcs.r.location;

import android.location.LocationManager;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;

/**
 * Reads and records the driver's location and city (kept in {@link LocationHolder}). The
 * location service reports each fix through {@link #onLocationChanged}.
 */
public final class LocationManager2 {

    private static final LocationManager2 INSTANCE = new LocationManager2();

    private LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /** Records a new fix, and its city when it names one. */
    public void onLocationChanged(QcsLocation location, CityInfo city) {
        if (location != null) {
            LocationHolder.getInstance().currentLocation = location;
        }
        if (city != null) {
            LocationHolder.getInstance().currentCity = city;
        }
    }

    /**
     * The latest fix; before the first one an empty location (0, 0, no provider set by a fix),
     * which {@link QcsLocation#isValid()} reports as not valid. Callers read it without a check.
     */
    public QcsLocation getLastLocation() {
        return getLocation();
    }

    /** The latest fix; before the first one an empty location (0, 0) so callers can read it. */
    public QcsLocation getLocation() {
        QcsLocation location = LocationHolder.getInstance().currentLocation;
        return location != null ? location : new QcsLocation(LocationManager.PASSIVE_PROVIDER);
    }

    public CityInfo getCityInfo() {
        return LocationHolder.getInstance().currentCity;
    }

    public CityInfo getCity() {
        return LocationHolder.getInstance().currentCity;
    }
}
