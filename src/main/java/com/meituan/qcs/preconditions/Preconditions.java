package com.meituan.qcs.preconditions;

/**
 * Where failed preconditions and category records are reported. Checks never throw: a value that
 * breaks a precondition is reported to the logger set here (by default nothing is written) and
 * the caller goes on.
 */
public class Preconditions {

    private static final Preconditions INSTANCE = new Preconditions();

    private volatile PreconditionsLogger logger;

    public static Preconditions getInstance() {
        return INSTANCE;
    }

    public void setLogger(PreconditionsLogger logger) {
        this.logger = logger;
    }

    public PreconditionsLogger getLogger() {
        return logger;
    }

    /** Reports a record of a category (the category's simple class name is the tag). */
    void report(Class<?> category, String message, boolean violation) {
        PreconditionsLogger current = logger;
        if (current != null) {
            current.log(category == null ? "Preconditions" : category.getSimpleName(), message, violation);
        }
    }
}
