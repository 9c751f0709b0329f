package com.meituan.sankuai.navisdk.utils;

/**
 * Null-safe helpers.
 */
public class SafeUtil {

    private SafeUtil() {
    }

    /**
     * @return true when both are null or a.equals(b)
     */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
