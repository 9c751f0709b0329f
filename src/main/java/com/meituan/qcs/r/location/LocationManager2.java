package com.meituan.qcs.r.location;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.r.android.utils.LocationUtils;

/**
 * Reads the driver's location (the last one {@link LocationUtils} knows) and city (kept in
 * {@link LocationHolder}). The developer tools' made-up fixes come in through
 * {@link #onLocationChanged}.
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
        LocationUtils.updateLocation(location);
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
        com.meituan.qcs.android.location.base.location.QcsLocation location = LocationUtils.getLastLocation();
        return location instanceof QcsLocation ? (QcsLocation) location : new QcsLocation(location);
    }

    public CityInfo getCityInfo() {
        return LocationHolder.getInstance().currentCity;
    }

    public CityInfo getCity() {
        return LocationHolder.getInstance().currentCity;
    }
}
