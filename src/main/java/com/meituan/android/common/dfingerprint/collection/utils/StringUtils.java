package com.meituan.android.common.dfingerprint.collection.utils;

/**
 * Text helpers of the fingerprint fields.
 */
public final class StringUtils {

    public static final String UNKNOWN = "unknown";

    private StringUtils() {
    }

    /**
     * The value as one line of text: "unknown" for null or blank, otherwise the value without its
     * line breaks (Base64 output is wrapped every 76 characters).
     */
    public static String toOneLine(String value) {
        if (value == null || value.trim().isEmpty()) {
            return UNKNOWN;
        }
        return value.replace("\r", "").replace("\n", "");
    }
}
