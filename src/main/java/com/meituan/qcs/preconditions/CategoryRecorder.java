package com.meituan.qcs.preconditions;

/**
 * Category recorder: {@code record} records a value under the category.
 */
public class CategoryRecorder {

    private final Class<?> category;

    CategoryRecorder(Class<?> category) {
        this.category = category;
    }

    public void record(Object value) {
        Preconditions.getInstance().report(category, String.valueOf(value), value == null);
    }
}
