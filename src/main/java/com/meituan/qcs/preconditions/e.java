package com.meituan.qcs.preconditions;

/**
 * Short-named factory of {@link d} recorders, one per category.
 */
public class e {

    public static d a(Class<?> category) {
        return new d(category);
    }
}
