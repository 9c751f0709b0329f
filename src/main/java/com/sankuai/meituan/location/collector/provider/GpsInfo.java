package com.sankuai.meituan.location.collector.provider;

/**
 * Raw GPS quality input: one NMEA sentence, or satellite counts (in view / used in fix).
 */
public class GpsInfo {
    public String nmea;
    public int view;
    public int available;
}
