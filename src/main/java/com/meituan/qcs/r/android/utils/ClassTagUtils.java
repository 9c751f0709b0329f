package com.meituan.qcs.r.android.utils;

/**
 * Log tags made from class names: the simple name, or the full name for an anonymous class.
 */
public class ClassTagUtils {

    private ClassTagUtils() {
    }

    public static String getTag(Class<?> clazz) {
        if (clazz == null) {
            return "null";
        }
        String name = clazz.getSimpleName();
        return name.isEmpty() ? clazz.getName() : name;
    }
}
