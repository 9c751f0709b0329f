package com.sankuai.meituan.location.collector.provider;

/**
 * The latest GPS fix with its quality figures, as reported by the collector.
 */
public class CollectorGpsInfo {
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public float bearing;
    public float speed;
    public long time;
    public String locationInfo;
    public long recordElapsedTime;
    public long gpsGotTime;
    public double hdop = -1;
    public double pdop = -1;
    public double vdop = -1;
    public int gpsStatus = -1;
    public int satelliteCount;
    public int usedInFixCount;
}
