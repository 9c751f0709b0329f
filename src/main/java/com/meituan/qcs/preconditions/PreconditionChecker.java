package com.meituan.qcs.preconditions;

/**
 * Checks values against the precondition a class names: each value must be present; a missing
 * one is reported under that class.
 */
public class PreconditionChecker {

    private final Class<?> precondition;

    PreconditionChecker(Class<?> precondition) {
        this.precondition = precondition;
    }

    public boolean check(Object value) {
        if (value == null) {
            Preconditions.getInstance().report(precondition, "precondition failed: value is null", true);
            return false;
        }
        return true;
    }
}
