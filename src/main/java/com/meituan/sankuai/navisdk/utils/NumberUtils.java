package com.meituan.sankuai.navisdk.utils;

/**
 * Number helpers.
 */
public class NumberUtils {
    private static final float FLOAT_EPSILON = 1e-6f;

    /**
     * @return whether the two floats differ by less than 1e-6
     */
    public static boolean equals(float a, float b) {
        return Math.abs(a - b) < FLOAT_EPSILON;
    }
}
