package com.meituan.passport.converter;

/**
 * Gets the answer of a passport request. The request calls onResponse; a callback overrides
 * either onResponse or onSuccess (which onResponse hands on to).
 */
public interface ResponseCallback<R> {
    default void onResponse(R result) {
        onSuccess(result);
    }

    default void onSuccess(R result) {
    }
}
