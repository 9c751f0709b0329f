package com.meituan.qcsr.android.location;

import android.location.Location;

/**
 * A location fix as the app passes it around: an android Location that may also carry the address
 * of the place, when the source knows it.
 */
public class LocationInfo extends Location {

    private String address;
    private String cityName;

    public LocationInfo(String provider) {
        super(provider);
    }

    public LocationInfo(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** False for a fix at exactly 0,0, which is what an empty fix holds. */
    public boolean isValid() {
        return Math.abs(getLatitude()) > 1e-9 || Math.abs(getLongitude()) > 1e-9;
    }
}
