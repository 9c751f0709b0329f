package com.meituan.qcs.android.map.model;

/**
 * One weighted point of a heat map.
 */
public class HeatPoint {
    public double latitude;
    public double longitude;
    public double weight = 1d;

    public HeatPoint() {
    }

    public HeatPoint(double latitude, double longitude, double weight) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.weight = weight;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
