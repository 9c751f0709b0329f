package com.meituan.qcs.r.andorid.order.datasource.bean;

/**
 * The driver's position sent with order requests.
 */
public class OrderLocation {

    public double latitude;
    public double longitude;
    public float accuracy;
    public long time;
    public String provider;

    public OrderLocation() {
    }

    public OrderLocation(double latitude, double longitude, float accuracy, long time, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
        this.provider = provider;
    }
}
