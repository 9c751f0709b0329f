package com.meituan.qcsr.android.dao;

import java.util.Date;

/**
 * A recorded location row of the GPS_POINT table, in the column types GpsPointDao maps (its
 * "latitude" column is mapped as a Date).
 */
public class GpsPoint {

    private Long id;
    private Double longitude;
    private Date latitude;
    private Float direction;
    private Float speed;
    private Long timeStamp;
    private Integer status;
    private Integer errorNo;
    private Float accuracy;
    private String provider;
    private Double altitude;

    public GpsPoint() {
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Date getLatitude() {
        return latitude;
    }

    public void setLatitude(Date latitude) {
        this.latitude = latitude;
    }

    public Float getDirection() {
        return direction;
    }

    public void setDirection(Float direction) {
        this.direction = direction;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(Integer errorNo) {
        this.errorNo = errorNo;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }
}
