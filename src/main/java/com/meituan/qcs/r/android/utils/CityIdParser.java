package com.meituan.qcs.r.android.utils;

import android.text.TextUtils;

/**
 * Parses ids and numbers that arrive as text (city ids, fees, tips, timestamps). Blank or
 * malformed text gives 0 instead of throwing.
 */
public class CityIdParser {

    private CityIdParser() {
    }

    public static int parse(String value) {
        return parseInt(value);
    }

    public static int parseId(String value) {
        return parseInt(value);
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) parseDouble(value);
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return (long) parseDouble(value);
        }
    }

    public static float parseFloat(String value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /**
     * A timestamp in text; see {@link TimeUtils#toMillis(String)} for seconds against milliseconds.
     */
    public static long parseTimestamp(String value) {
        return TimeUtils.toMillis(value);
    }
}
