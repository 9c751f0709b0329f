package com.meituan.qcs.android.location.client;

/**
 * How a provider locates: update interval in ms and whether GPS is used.
 */
public class LocationOptions {
    private long interval = 5000L;
    private boolean gpsEnabled = true;

    public LocationOptions() {
    }

    public LocationOptions(long interval, boolean gpsEnabled) {
        this.interval = interval;
        this.gpsEnabled = gpsEnabled;
    }

    public long getInterval() {
        return interval;
    }

    public LocationOptions setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }
}
