package com.meituan.passport.handler.exception;

import android.support.v4.app.Fragment;

import com.meituan.passport.converter.ApiCallback;

/**
 * The last link of an error chain, under the name the account pages use: see
 * FallbackExceptionHandler.
 */
public class FallbackErrorHandler extends FallbackExceptionHandler {
    public FallbackErrorHandler(Fragment fragment, ApiCallback callback) {
        super(fragment, callback);
    }
}
