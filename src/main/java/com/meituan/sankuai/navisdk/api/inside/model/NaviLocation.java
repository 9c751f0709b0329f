package com.meituan.sankuai.navisdk.api.inside.model;

import android.location.Location;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A fix as the navigation SDK uses it: position (degrees), altitude (m), speed (m/s), accuracy
 * (m), bearing (degrees), time (ms), GPS quality (0 unknown, 1..3 bad to good) and the locate
 * engine's type information.
 */
public class NaviLocation {
    public String provider;
    public double latitude;
    public double longitude;
    public double altitude;
    public float speed;
    public float accuracy;
    public float bearing;
    public long time;
    public int gpsQuality;
    public NaviLocationSubType subType;
    public NaviLocTypeInfo locTypeInfo;

    public NaviLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public NaviLocation(double latitude, double longitude, double altitude, float speed, float accuracy,
                        int gpsQuality, long time, NaviLocationSubType subType, float bearing) {
        this(latitude, longitude);
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.gpsQuality = gpsQuality;
        this.time = time;
        this.subType = subType;
        this.bearing = bearing;
    }

    /**
     * Copies a system fix; its extras may carry "gpsQuality".
     */
    public NaviLocation(Location location) {
        this(location.getLatitude(), location.getLongitude());
        this.provider = location.getProvider();
        this.altitude = location.getAltitude();
        this.speed = location.getSpeed();
        this.accuracy = location.getAccuracy();
        this.bearing = location.getBearing();
        this.time = location.getTime();
        if (location.getExtras() != null) {
            this.gpsQuality = location.getExtras().getInt("gpsQuality", 0);
        }
        if (android.location.LocationManager.GPS_PROVIDER.equals(provider)) {
            this.subType = NaviLocationSubType.GPS;
        }
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public NaviLocTypeInfo getLocTypeInfo() {
        return locTypeInfo;
    }

    public void setLocTypeInfo(NaviLocTypeInfo locTypeInfo) {
        this.locTypeInfo = locTypeInfo;
    }
}
