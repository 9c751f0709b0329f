package com.meituan.qcsr.android.util;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

/**
 * Converts GCJ-02 coordinates (the ones the app uses) to Baidu's BD-09, and tells a usable fix
 * from an empty one.
 */
public final class CoordinateConverter {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateConverter() {
    }

    public static LatLng convert(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /** False for null and for a fix at exactly 0,0. */
    public static boolean isValidLocation(Location location) {
        return location != null && (Math.abs(location.getLatitude()) > 1e-9 || Math.abs(location.getLongitude()) > 1e-9);
    }
}
