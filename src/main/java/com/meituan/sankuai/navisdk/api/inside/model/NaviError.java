package com.meituan.sankuai.navisdk.api.inside.model;

/**
 * Why a navigation request failed: a code (10100 = network) and a message.
 */
public class NaviError {
    private final int code;
    private final String message;

    public NaviError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NaviError{" + code + ", " + message + "}";
    }
}
