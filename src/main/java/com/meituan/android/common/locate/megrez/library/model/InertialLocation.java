package com.meituan.android.common.locate.megrez.library.model;

import android.location.Location;

/**
 * A position of the inertial (PDR) engine: latitude/longitude, heading in the engine's
 * -180..180 convention, error radius (cep), speed, height and motion type; the native engine
 * fills it in place.
 */
public class InertialLocation {
    private double latitude;
    private double longitude;
    private double heading;
    private double cep;
    private double speed;
    private double altitude;
    private double height;
    private float accuracy;
    private int motionType;
    private long time;
    private boolean exceptionHappend;
    private int exceptionReason;

    public InertialLocation() {
    }

    public InertialLocation(Location location, double heading, double cep, double speed) {
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.altitude = location.getAltitude();
            this.accuracy = location.getAccuracy();
            this.time = location.getTime();
        }
        this.heading = heading;
        this.cep = cep;
        this.speed = speed;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    /** longitude (the engine's spelling) */
    public double getLongtitude() { return longitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getHeading() { return heading; }
    public double getCep() { return cep; }
    public void setCep(double cep) { this.cep = cep; }
    public double getSpeed() { return speed; }
    public void setSpeed(double speed) { this.speed = speed; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public void setMotionType(int motionType) { this.motionType = motionType; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean isExceptionHappend() { return exceptionHappend; }
    public void setExceptionHappend(boolean exceptionHappend) { this.exceptionHappend = exceptionHappend; }
    public void setExceptionReason(int exceptionReason) { this.exceptionReason = exceptionReason; }

    /** Takes a GPS bearing (0..360) as the heading (-180..180). */
    public void setInertHeadingFromGpsBearing(float bearing) {
        this.heading = bearing < 180 ? bearing : -(360 - bearing);
    }
}
