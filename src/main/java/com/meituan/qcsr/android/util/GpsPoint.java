package com.meituan.qcsr.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the trip screens: formatting of server times, and the bus events that tell an open
 * trip its order was cancelled (by the passenger, or by customer service).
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

    /** The passenger cancelled the order on the trip screen. */
    public static class OrderCancelEvent {
        public final String message;

        public OrderCancelEvent(String message) {
            this.message = message;
        }
    }

    /** Customer service cancelled the order. */
    public static class CustomerServiceCancelEvent {
        public final String message;

        public CustomerServiceCancelEvent(String message) {
            this.message = message;
        }
    }
}
