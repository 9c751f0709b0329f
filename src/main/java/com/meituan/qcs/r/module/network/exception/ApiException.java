package com.meituan.qcs.r.module.network.exception;

import android.text.TextUtils;

import java.io.IOException;

/**
 * A failed module request: either the server answered with an error code and message, or the
 * request itself failed (code -1, the cause kept).
 */
public class ApiException extends IOException {

    private static final long serialVersionUID = 1L;

    /** Shown when neither the server nor the cause gave a message. */
    public static final String DEFAULT_MESSAGE = "网络异常，请稍后重试";

    /** Server error code; -1 when the request failed before the server answered. */
    public int code;

    /** Server error message. */
    public String msg;

    /** Error details from the server, if any. */
    public String data;

    public ApiException() {
        this.code = -1;
    }

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, String data) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.code = -1;
    }

    /** A request that failed is wrapped; an ApiException stays as it is. */
    public static ApiException from(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        return new ApiException(throwable);
    }

    /** True when the server answered with a non-zero error code. */
    public boolean isApiError() {
        return code != -1 && code != 0;
    }

    /** The text to show the driver: the server message, or a general network message. */
    public String formatErrorMessage() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return DEFAULT_MESSAGE;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
