package com.meituan.qcs.r.android.utils;

/**
 * Log tags made from class names.
 */
public class TagUtils {

    private TagUtils() {
    }

    public static String getTag(Class<?> clazz) {
        return ClassTagUtils.getTag(clazz);
    }
}
