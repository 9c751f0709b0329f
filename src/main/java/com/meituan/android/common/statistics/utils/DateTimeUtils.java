package com.meituan.android.common.statistics.utils;

import java.util.Calendar;

/**
 * Date helpers of the statistics SDK.
 */
public class DateTimeUtils {

    /** Today's 00:00:00.000 in the device's time zone, in millis. */
    public static long getMidNightTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
