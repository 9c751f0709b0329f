package com.meituan.android.common.locate.geofence.model;

import android.location.Location;

/**
 * A fence area; a location (GCJ-02) is tested against it.
 */
public abstract class GeoFence {
    private Boolean lastResult;
    private double lastLat = Double.NaN;
    private double lastLng = Double.NaN;

    /**
     * The result for the same coordinates is reused unless forceRecalculate is set.
     */
    public boolean isInside(Location location, boolean forceRecalculate) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        if (!forceRecalculate && lastResult != null && lat == lastLat && lng == lastLng) {
            return lastResult;
        }
        boolean inside = contains(lat, lng);
        lastLat = lat;
        lastLng = lng;
        lastResult = inside;
        return inside;
    }

    protected abstract boolean contains(double latitude, double longitude);
}
