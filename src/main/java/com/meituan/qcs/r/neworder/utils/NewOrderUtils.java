package com.meituan.qcs.r.neworder.utils;

import android.content.Context;

import com.meituan.qcs.r.android.R;

import java.util.Locale;

/** Helpers of the new-order pages. */
public final class NewOrderUtils {

    private NewOrderUtils() {
    }

    /** Formats metres: under 1000 as metres, else kilometres with one decimal (1250 → "1.3"). */
    public static DistanceFormatter createDistanceFormatter(Context context, int meters) {
        int value = Math.max(meters, 0);
        if (value < 1000) {
            return new DistanceFormatter(String.valueOf(value), context.getString(R.string.neworder_unit_meter),
                    context.getString(R.string.neworder_speak_meter));
        }
        String km = String.format(Locale.US, "%.1f", value / 1000.0);
        return new DistanceFormatter(km, context.getString(R.string.neworder_unit_kilometer),
                context.getString(R.string.neworder_speak_kilometer));
    }

    /** The passenger phone as the voice says it: its last four digits (all of a shorter one). */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
    }

    /**
     * A time given as epoch milliseconds (or seconds) in text; -1 when empty or not a number.
     */
    public static long parseTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        try {
            long value = Long.parseLong(time.trim());
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The time as "HH:mm" (local time); empty for an unknown time. */
    public static String formatTime(long millis) {
        if (millis < 0) {
            return "";
        }
        return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date(millis));
    }
}
