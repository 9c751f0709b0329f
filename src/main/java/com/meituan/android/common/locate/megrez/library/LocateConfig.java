package com.meituan.android.common.locate.megrez.library;

import android.location.Location;

/**
 * A dead-reckoning request: automatic (start when GPS is lost) or forced from a start fix, and
 * how often positions are delivered (ms).
 */
public class LocateConfig {
    private final boolean autoMode;
    private final long callbackInterval;
    private final LocationParams params;

    public LocateConfig(boolean autoMode, long callbackInterval, LocationParams params) {
        this.autoMode = autoMode;
        this.callbackInterval = callbackInterval;
        this.params = params;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public long getCallbackInterval() {
        return callbackInterval;
    }

    public LocationParams getParams() {
        return params;
    }

    public boolean isValid() {
        return toRequestConfig().checkValid();
    }

    public RequestConfig toRequestConfig() {
        RequestConfig.StartLocation start = null;
        if (params != null && params.location != null) {
            float bearing = params.location.getBearing();
            start = new RequestConfig.StartLocation(params.location, bearing < 180 ? bearing : -(360 - bearing), 1.0d, params.speed);
            start.setSpeed(params.speed);
        }
        return new RequestConfig(autoMode, callbackInterval, start);
    }

    /** The start fix, its altitude, whether a cached fix may be used (1) and the speed in m/s. */
    public static class LocationParams {
        public final Location location;
        public final double altitude;
        public final int cacheValid;
        public final double speed;

        public LocationParams(Location location, double altitude, int cacheValid, double speed) {
            this.location = location;
            this.altitude = altitude;
            this.cacheValid = cacheValid;
            this.speed = speed;
        }
    }
}
