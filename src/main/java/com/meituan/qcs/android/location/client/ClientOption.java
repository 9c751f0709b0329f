package com.meituan.qcs.android.location.client;

/**
 * Options of the location client as a whole: the provider interval in ms and whether the last
 * fix is handed to a new request at once.
 */
public class ClientOption {
    private long interval = 5000L;
    private boolean useLastLocation = true;

    public long getInterval() {
        return interval;
    }

    public ClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public boolean getUseLastLocation() {
        return useLastLocation;
    }
}
