package com.alletec.core.perflib;

/**
 * A class of the dumped heap, by name.
 */
public class ClassObj {
    private final long id;
    private final String className;

    public ClassObj(long id, String className) {
        this.id = id;
        this.className = className;
    }

    public long getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public String toString() {
        return className;
    }
}
