package com.meituan.qcs.preconditions;

/**
 * Makes the {@link PreconditionChecker} for a precondition class.
 */
public class PreconditionFactory {

    public static PreconditionChecker create(Class<?> precondition) {
        return new PreconditionChecker(precondition);
    }
}
