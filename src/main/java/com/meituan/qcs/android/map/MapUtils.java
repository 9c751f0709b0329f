package com.meituan.qcs.android.map;

import android.location.Location;

import com.meituan.qcs.android.map.model.LatLng;

/**
 * Position checks and distances.
 */
public class MapUtils {
    private static final double EARTH_RADIUS = 6378137.0d;

    /** A fix with usable, non-zero coordinates. */
    public static boolean isValid(Location location) {
        return location != null && isValid(location.getLatitude(), location.getLongitude());
    }

    public static boolean isValid(LatLng latLng) {
        return latLng != null && isValid(latLng.latitude, latLng.longitude);
    }

    public static boolean isValid(double lat, double lng) {
        return !(Double.isNaN(lat) || Double.isNaN(lng)) && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && !(lat == 0 && lng == 0);
    }

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
