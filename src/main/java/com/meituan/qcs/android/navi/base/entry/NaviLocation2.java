package com.meituan.qcs.android.navi.base.entry;

import android.os.Bundle;

import com.meituan.sankuai.navisdk.api.inside.model.NaviLocTypeInfo;

/**
 * A fix as navigation uses it (times in ms): position, speed (m/s), bearing, accuracy, GPS
 * quality, whether it is simulated, and the locate engine's type information.
 */
public class NaviLocation2 {
    public String provider;
    public double latitude;
    public double longitude;
    public double altitude;
    public float speed;
    public float accuracy;
    public float bearing;
    public long time;
    public int gpsQuality;
    public float phoneDirection;
    public int gpsRssi;
    public boolean mockGps;
    public boolean valid = true;
    public NaviLocTypeInfo locTypeInfo;
    /** The locate engine's type of this fix (0 GPS, 1 network, 2 fused), read when no type info is attached. */
    public int locType;
    public boolean isMock;
    public int mockType;
    private Bundle extras;

    public NaviLocation2(String provider) {
        this.provider = provider;
    }

    public String getLocationProvider() { return provider; }
    public String getProvider() { return provider; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public void setLocationLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public void setLocationLongitude(double v) { longitude = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public void setLocationAltitude(double v) { altitude = v; }
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    public void setVelocity(float v) { speed = v; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float v) { accuracy = v; }
    public void setLocationAccuracy(float v) { accuracy = v; }
    public float getBearing() { return bearing; }
    public void setBearing(float v) { bearing = v; }
    public void setDirection(float v) { bearing = v; }
    public long getLocationTime() { return time; }
    public void setLocationTime(long v) { time = v; }
    public long getTime() { return time; }
    public void setTime(long v) { time = v; }
    public int getGpsQuality() { return gpsQuality; }
    public void setGpsQuality(int v) { gpsQuality = v; }
    public float getPhoneDirection() { return phoneDirection; }
    public void setPhoneDirection(float v) { phoneDirection = v; }
    public int getGpsRssi() { return gpsRssi; }
    public void setGpsRssi(int v) { gpsRssi = v; }
    public boolean isMockGps() { return mockGps; }
    public void setMockGps(boolean v) { mockGps = v; }
    public boolean isValid() { return valid; }
    public void setValid(boolean v) { valid = v; }
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle b) { extras = b; }
}
