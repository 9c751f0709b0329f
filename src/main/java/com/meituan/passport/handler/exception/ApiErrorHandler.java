package com.meituan.passport.handler.exception;

import android.support.v4.app.Fragment;

import com.meituan.passport.converter.ApiCallback;

/**
 * The server's error answers, under the name the account pages use: see ApiExceptionHandler.
 */
public class ApiErrorHandler extends ApiExceptionHandler {
    public ApiErrorHandler(Fragment fragment, ApiCallback callback) {
        super(fragment, callback);
    }
}
