package com.meituan.android.common.locate;

/**
 * Loader setting keys and values of the locate SDK: b is the GPS request interval key, d the one
 * second interval navigation asks for.
 */
public final class LoadConfigConstants {
    public static final String b = LoadConfig.GPS_MIN_TIME;
    public static final String d = "1000";

    private LoadConfigConstants() {
    }
}
