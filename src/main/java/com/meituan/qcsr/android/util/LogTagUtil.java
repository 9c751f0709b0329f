package com.meituan.qcsr.android.util;

/**
 * Log tags made from class names, cut to the 23 characters android.util.Log accepts.
 */
public final class LogTagUtil {

    private static final String PREFIX = "qcsr_";
    private static final int MAX_TAG_LENGTH = 23;

    private LogTagUtil() {
    }

    public static String getTag(Class<?> clazz) {
        String tag = PREFIX + clazz.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static String makeTag(Class<?> clazz) {
        return getTag(clazz);
    }
}
