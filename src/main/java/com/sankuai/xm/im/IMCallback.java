package com.sankuai.xm.im;

/**
 * Result of an IM call: onSuccess with its value or onFailure with a code.
 */
public interface IMCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
