package com.sankuai.xm.im;

/**
 * Result of an asynchronous query: onSuccess with the result, or onFailure with a code.
 */
public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public void onFailure(int code, String message) {
    }
}
