package com.tencent.tencentmap.navisdk.data;

/**
 * A location fix as the navigation takes it: degrees, metres, m/s, milliseconds.
 */
public class GpsLocation {
    public double latitude;
    public double longitude;
    public double altitude;
    public int direction;
    public float velocity;
    public long time;
    public float accuracy;
}
