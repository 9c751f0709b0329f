package com.meituan.qcs.preconditions;

/**
 * Makes the checker of the given class (through its no-argument constructor); a class that
 * cannot be made gives the plain not-null checker.
 */
public class CheckerFactory {

    public static Checker create(Class<? extends Checker> type) {
        if (type != null) {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                Preconditions.getInstance().report(type, "cannot create checker: " + e, true);
            }
        }
        return new Checker();
    }
}
