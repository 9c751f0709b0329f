package com.meituan.qcs.android.location.base.model;

/**
 * Where the driver is: a fix with the city it lies in.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public float accuracy;
    public long time;
    public String address;
    public String cityId;
    public String cityCode;
    public String cityName;
    public String district;

    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
