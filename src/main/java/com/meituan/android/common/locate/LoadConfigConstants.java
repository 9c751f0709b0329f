package com.meituan.android.common.locate;

/**
 * Loader setting keys and values of the locate SDK: GPS_MIN_TIME is the GPS request interval key,
 * NAVI_GPS_MIN_TIME the one second interval navigation asks for.
 */
public final class LoadConfigConstants {
    public static final String GPS_MIN_TIME = LoadConfig.GPS_MIN_TIME;
    public static final String NAVI_GPS_MIN_TIME = "1000";

    private LoadConfigConstants() {
    }
}
