package com.meituan.qcs.commonpush.interfaces;

/**
 * Registers the push types a module handles (type name to payload bean) when push starts.
 */
public interface IPushTypeAnnotationHandler {
    void init();
}
