package com.meituan.qcs.r.module.toolkit;

/**
 * Lenient number parsing: null, blank or malformed text gives 0 instead of an exception.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double parseDouble(String text) {
        if (text == null) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    public static float parseFloat(String text) {
        if (text == null) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    /** Float equality within 1e-6. */
    public static boolean equals(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }

    public static boolean equals(double a, double b) {
        return Math.abs(a - b) < 1e-9d;
    }
}
