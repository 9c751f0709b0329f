/* Stand-in for the Tencent navigation SDK's AttachedLocation: a fix matched onto the route (time in seconds). */
package com.tencent.map.navi.data;

import java.util.ArrayList;
import java.util.List;

public class AttachedLocation {
    private String provider;
    private float accuracy;
    private double attachedLatitude;
    private double attachedLongitude;
    private float velocity;
    private double altitude;
    private float direction;
    private long time;

    public String getProvider() { return provider; }
    public void setProvider(String v) { provider = v; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float v) { accuracy = v; }
    public double getAttachedLatitude() { return attachedLatitude; }
    public double getAttachedLongitude() { return attachedLongitude; }
    public float getVelocity() { return velocity; }
    public void setVelocity(float v) { velocity = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public long getTime() { return time; }
    public void setTime(long v) { time = v; }
    private boolean mockGPS;
    public boolean isMockGPS() { return mockGPS; }
}
