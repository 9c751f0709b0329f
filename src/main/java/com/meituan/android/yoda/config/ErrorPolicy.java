package com.meituan.android.yoda.config;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Which errors of a verification end it and which are network failures.
 */
public final class ErrorPolicy {

    private ErrorPolicy() {
    }

    /** True when the error code ends the verification: no more tries with this request code. */
    public static boolean shouldClose(int code) {
        return code == Error.CODE_VERIFY_CLOSED;
    }

    /** True when, whatever its code, the error leaves nothing to retry here (no answer at all). */
    public static boolean isTerminalError(Error error) {
        return error == null || isNetworkError(error);
    }

    public static boolean isNetworkError(Error error) {
        return error != null && error.code == Error.CODE_NETWORK;
    }
}
