package com.meituan.qcsr.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of server times.
 */
public final class GpsPoint {

    private GpsPoint() {
    }

    /**
     * Formats a server time with the pattern. Times below 10^12 are taken as epoch seconds, larger
     * ones as milliseconds.
     */
    public static String formatTime(long time, String pattern) {
        long millis = time < 1000000000000L ? time * 1000L : time;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
