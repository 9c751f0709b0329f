package com.meituan.qcs.android.navi.base.entry;

/**
 * A navigation error: code (see ErrorCodes) and message.
 */
public class NaviError {
    public final int errorCode;
    public final String message;
    /** The same code and message under the names the on-road pages read. */
    public final int code;
    public final String detail;

    public NaviError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
        this.code = errorCode;
        this.detail = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NaviError(" + errorCode + ", " + message + ")";
    }
}
