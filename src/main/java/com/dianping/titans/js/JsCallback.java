package com.dianping.titans.js;

/**
 * Answers a bridge call back to the page: a() on success, b() on failure.
 */
public interface JsCallback<T> {
    void a(T result);

    void b(T result);
}
