package com.meituan.qcs.r.android.dao;

import java.util.Date;

/**
 * One stored location fix, a row of GPS_POINT. The field order matches the column order that
 * {@link GpsPointDao} reads and binds; provider is the only required column.
 */
public class GpsPoint {
    public Long id;
    public Double longitude;
    public Date latitude;
    public Float direction;
    public Float speed;
    public Long timeStamp;
    public Integer status;
    public Integer errorNo;
    public Float accuracy;
    public String provider;
    public Double altitude;

    public GpsPoint() {
    }

    public GpsPoint(Long id) {
        this.id = id;
    }

    public GpsPoint(Long id, Double longitude, Date latitude, Float direction, Float speed, Long timeStamp,
                    Integer status, Integer errorNo, Float accuracy, String provider, Double altitude) {
        this.id = id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.direction = direction;
        this.speed = speed;
        this.timeStamp = timeStamp;
        this.status = status;
        this.errorNo = errorNo;
        this.accuracy = accuracy;
        this.provider = provider;
        this.altitude = altitude;
    }
}
