package com.meituan.qcs.r.android.utils;

import com.meituan.qcs.android.navi.base.enums.DayNightMode;

/**
 * Small conversions for maps and navigation: the stored day/night setting and the distance
 * between two coordinates.
 */
public class CoordinateConverter {

    private static final double EARTH_RADIUS_KM = 6371.0088d;

    private CoordinateConverter() {
    }

    /** The day/night mode a setting names; AUTO for null or unknown names. */
    public static DayNightMode toDayNightMode(String name) {
        if (name != null) {
            for (DayNightMode mode : DayNightMode.values()) {
                if (mode.name().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
        }
        return DayNightMode.AUTO;
    }

    public static DayNightMode parseDayNightMode(String name) {
        return toDayNightMode(name);
    }

    /** Great-circle distance in kilometres between two points given in degrees. */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
