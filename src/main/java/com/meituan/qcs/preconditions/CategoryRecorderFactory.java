package com.meituan.qcs.preconditions;

/**
 * Short-named factory of {@link CategoryRecorder} recorders, one per category.
 */
public class CategoryRecorderFactory {

    public static CategoryRecorder a(Class<?> category) {
        return new CategoryRecorder(category);
    }
}
