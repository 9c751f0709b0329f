/* Stand-in for the Tencent navigation SDK's GpsLocation: a fix given to the navigation engine. */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class GpsLocation {
    private String provider;
    private double latitude;
    private double longitude;
    private float accuracy;
    private double altitude;
    private float direction;
    private long time;
    private float velocity;
    private float phoneDirection;
    private int gpsRssi;

    public String getProvider() { return provider; }
    public void setProvider(String v) { provider = v; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float v) { accuracy = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public long getTime() { return time; }
    public void setTime(long v) { time = v; }
    public float getVelocity() { return velocity; }
    public void setVelocity(float v) { velocity = v; }
    public float getPhoneDirection() { return phoneDirection; }
    public void setPhoneDirection(float v) { phoneDirection = v; }
    public int getGpsRssi() { return gpsRssi; }
    public void setGpsRssi(int v) { gpsRssi = v; }
}
