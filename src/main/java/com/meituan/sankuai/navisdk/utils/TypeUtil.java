package com.meituan.sankuai.navisdk.utils;

/**
 * Type helpers.
 */
public class TypeUtil {

    /**
     * @return the object as the type, or null when it is null or of another type
     */
    public static <T> T safeCast(Object object, Class<T> type) {
        if (object == null || type == null || !type.isInstance(object)) {
            return null;
        }
        return type.cast(object);
    }
}
