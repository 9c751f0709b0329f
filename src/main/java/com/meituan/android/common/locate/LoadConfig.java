package com.meituan.android.common.locate;

/**
 * String settings of a location loader, e.g. "gpsMinTime" and "gpsMinDistance".
 */
public interface LoadConfig {
    String GPS_MIN_TIME = "gpsMinTime";
    String GPS_MIN_DISTANCE = "gpsMinDistance";

    void set(String key, String value);

    String get(String key);
}
