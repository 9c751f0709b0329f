package com.priveto.android.cache.utils.utils;

/**
 * Time helpers of the file cache.
 */
public class TimeUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The time expireDays days before now: data that ended before it has expired. */
    public static long getExpireTimestamp(int expireDays) {
        return System.currentTimeMillis() - expireDays * DAY_MILLIS;
    }
}
