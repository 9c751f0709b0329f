package com.meituan.passport.converter;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.handler.exception.ExceptionHandler;

/**
 * A page's request in the form the account pages send it: the error chain in errorHandler, the
 * answer to a ResponseCallback. It runs as a RequestBuilder does (progress dialog, main thread).
 */
public class RequestExecutor extends RequestBuilder<Object> {
    public ExceptionHandler errorHandler;

    public static RequestExecutor create() {
        return new RequestExecutor();
    }

    public RequestExecutor setFragmentManager(FragmentManager fragmentManager) {
        fragmentManager(fragmentManager);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RequestExecutor setCallback(final ResponseCallback callback) {
        successCallback(result -> {
            if (callback != null) {
                callback.onResponse(result);
            }
        });
        return this;
    }

    public void execute() {
        exceptionHandler = errorHandler;
        start();
    }
}
