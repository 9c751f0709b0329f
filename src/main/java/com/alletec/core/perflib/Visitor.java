package com.alletec.core.perflib;

/**
 * Walks the heap graph: told each array it reaches, and each reference to follow later.
 */
public interface Visitor {
    void visitArrayInstance(ArrayInstance instance);

    void visitLater(Instance parent, Instance child);
}
