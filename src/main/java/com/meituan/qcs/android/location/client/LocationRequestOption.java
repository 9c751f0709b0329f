package com.meituan.qcs.android.location.client;

/**
 * Options of one continuous location request.
 */
public class LocationRequestOption {
    private long interval = 5000L;
    private boolean useGps = true;
    private boolean refreshCity;

    public long getInterval() {
        return interval;
    }

    public LocationRequestOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean getUseGps() {
        return useGps;
    }

    public boolean getRefreshCity() {
        return refreshCity;
    }
}
