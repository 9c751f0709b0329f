package com.meituan.passport.converter;

/**
 * Gets the successful answer of a passport request.
 */
public interface SuccessCallBacks<T> {
    void onSuccess(T result);
}
