package com.meituan.android.common.locate.offline;

/**
 * One position sample of the offline database: a Wi-Fi (type 0) or cell (type &gt; 0) position
 * with its accuracy in metres, weight, time in seconds and signal strength.
 */
public class Gps {
    private final double lat;
    private final double lon;
    private final int accuracy;
    private final double weight;
    private final long ts;
    private final int rssi;
    private final int type;
    private String key;

    public Gps(double lat, double lon, int accuracy, double weight, long ts, int rssi, int type) {
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
        this.weight = weight;
        this.ts = ts;
        this.rssi = rssi;
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public double getWeight() {
        return weight;
    }

    public long getTs() {
        return ts;
    }

    public int getRssi() {
        return rssi;
    }

    public int getType() {
        return type;
    }

    /** The Wi-Fi BSSID or cell id the sample belongs to; defaults to its coordinates. */
    public String getKey() {
        return key != null ? key : lat + "," + lon;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
