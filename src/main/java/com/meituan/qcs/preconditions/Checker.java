package com.meituan.qcs.preconditions;

/**
 * A check of one value. The base check wants the value present; subclasses add their own rule
 * in {@link #isValid}. A value that fails is reported, never thrown.
 */
public class Checker {

    public boolean check(Object value) {
        boolean valid = value != null && isValid(value);
        if (!valid) {
            Preconditions.getInstance().report(getClass(), "check failed: " + value, true);
        }
        return valid;
    }

    protected boolean isValid(Object value) {
        return true;
    }
}
