package com.meituan.qcs.preconditions;

/**
 * Short-named category recorder: {@code a} records a value under the category.
 */
public class CategoryRecorder {

    private final Class<?> category;

    CategoryRecorder(Class<?> category) {
        this.category = category;
    }

    public void a(Object value) {
        Preconditions.getInstance().report(category, String.valueOf(value), value == null);
    }
}
