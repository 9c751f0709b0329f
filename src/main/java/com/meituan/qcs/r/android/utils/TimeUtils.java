package com.meituan.qcs.r.android.utils;

import java.util.concurrent.TimeUnit;

/**
 * Reads timestamps that the server sends as text. A value of at most ten digits is taken as
 * seconds, a longer one as milliseconds; text that is not a number gives 0.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static long toMillis(String timestamp) {
        long value = CityIdParser.parseLong(timestamp);
        if (value > 0 && value < 10000000000L) {
            return TimeUnit.SECONDS.toMillis(value);
        }
        return value;
    }
}
