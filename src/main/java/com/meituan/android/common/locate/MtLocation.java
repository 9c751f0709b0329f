package com.meituan.android.common.locate;

import android.location.Location;
import android.os.Bundle;

/**
 * A location fix of the locate SDK. It always carries an extras bundle, which locators use to
 * tag where the fix came from ("from", "step", "type").
 */
public class MtLocation extends Location {
    private int statusCode;

    public MtLocation(String provider) {
        super(provider);
        setExtras(new Bundle());
    }

    public MtLocation(Location location) {
        super(location);
        if (getExtras() == null) {
            setExtras(new Bundle());
        }
    }

    public MtLocation(Location location, int statusCode) {
        this(location);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** latitude */
    public void a(double latitude) {
        setLatitude(latitude);
    }

    /** longitude */
    public void b(double longitude) {
        setLongitude(longitude);
    }

    /** accuracy in metres */
    public void a(float accuracy) {
        setAccuracy(accuracy);
    }

    /** speed in m/s */
    public void b(float speed) {
        setSpeed(speed);
    }

    /** bearing in degrees */
    public void c(float bearing) {
        setBearing(bearing);
    }

    /** fix time in ms */
    public void a(long time) {
        setTime(time);
    }

    /** latitude */
    public double f() {
        return getLatitude();
    }

    /** longitude */
    public double g() {
        return getLongitude();
    }

    /** provider */
    public String h() {
        return getProvider();
    }

    /** accuracy in metres */
    public float i() {
        return getAccuracy();
    }

    /** bearing in degrees */
    public float k() {
        return getBearing();
    }

    /** speed in m/s */
    public float l() {
        return getSpeed();
    }

    /** fix time in ms */
    public long n() {
        return getTime();
    }

    /** extras */
    public android.os.Bundle o() {
        return getExtras();
    }

    /** altitude in metres */
    public double p() {
        return getAltitude();
    }
}
