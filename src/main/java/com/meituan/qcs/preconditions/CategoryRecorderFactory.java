package com.meituan.qcs.preconditions;

/**
 * Factory of {@link CategoryRecorder} recorders, one per category.
 */
public class CategoryRecorderFactory {

    public static CategoryRecorder create(Class<?> category) {
        return new CategoryRecorder(category);
    }
}
