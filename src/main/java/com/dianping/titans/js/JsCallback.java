package com.dianping.titans.js;

/**
 * Answers a bridge call back to the page: onSuccess() on success, onFail() on failure.
 */
public interface JsCallback<T> {
    void onSuccess(T result);

    void onFail(T result);
}
