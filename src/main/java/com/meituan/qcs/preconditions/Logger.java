package com.meituan.qcs.preconditions;

/**
 * Reports values under one category (a marker class such as a log category). {@link #log}
 * records a value; {@code checkNotNull} reports a missing value and hands the value back.
 */
public class Logger {

    private final Class<?> category;

    Logger(Class<?> category) {
        this.category = category;
    }

    public Class<?> getCategory() {
        return category;
    }

    public void log(Object value) {
        Preconditions.getInstance().report(category, String.valueOf(value), false);
    }

    public <T> T checkNotNull(T reference) {
        return checkNotNull(reference, "value is null");
    }

    public <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            Preconditions.getInstance().report(category, message, true);
        }
        return reference;
    }
}
