package com.sankuai.xm.im;

/**
 * Hears one result.
 */
public interface ImCallback<T> {
    void onResult(T result);
}
