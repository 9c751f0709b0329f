package qcs.safety.android.sensor.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import qcs.safety.android.sensor.base.log.QssLogger;

/**
 * Converts epoch milliseconds to dates and day strings, and computes local day boundaries.
 */
public class DateUtils {
    private static final long DAY_MILLIS = 86400000L;
    private static final String TAG = "[SSD]" + DateUtils.class.getSimpleName();
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static Date toDate(long time) {
        return new Date(time);
    }

    public static String formatMillis(long timeMillis) {
        return format(toDate(timeMillis));
    }

    public static String format(Date date) {
        return DATE_FORMAT.format(date);
    }

    /**
     * Compares whole-day counts since the epoch in UTC, not in local time, so 86399999 and
     * 86400000 fall on days 0 and 1 and are not the same day.
     */
    public static boolean isSameDay(long l1, long l2) {
        return l1 / DAY_MILLIS == l2 / DAY_MILLIS;
    }

    public static String formatNow() {
        return formatMillis(System.currentTimeMillis());
    }

    public static long startOfDaysAgo(int daysAgo) {
        // Negative input returns 0 rather than a day in the future.
        if (daysAgo < 0) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient, so a day below 1 rolls back into earlier months: on 3 March, 3 - 5
        // yields 26 February in a non-leap year; the time fields are zeroed to local midnight.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) - daysAgo, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();
        QssLogger.debug(TAG, "now = " + SystemClock.elapsedRealtime() + ", " + daysAgo + " days ago = " + startTime);
        return startTime;
    }
}
