package com.meituan.passport.converter;

/**
 * Gets the answer of a passport request. The request calls onResponse; a callback overrides
 * either onResponse or onSuccess (which onResponse hands on to).
 */
public interface ResponseCallback<R> {
    default void onResponse(R result) {
        onSuccess(result);
    }

    default void onSuccess(R result) {
    }

    /** A request of this type starts. */
    default void onRequestStart(com.meituan.passport.service.NetWorkServiceType type) {
    }

    /** The answer of a request of this type (after onResponse). */
    default void onRequestSuccess(R result, com.meituan.passport.service.NetWorkServiceType type) {
    }

    /** The server refused a request of this type. */
    default void onRequestFailure(CodeResponse response, com.meituan.passport.service.NetWorkServiceType type) {
    }

    /** A request of this type failed (network or server). */
    default void onRequestError(Throwable error, com.meituan.passport.service.NetWorkServiceType type) {
    }

    /** A request of this type ended, with its answer when it succeeded. */
    default void onRequestComplete(boolean success, R result, com.meituan.passport.service.NetWorkServiceType type) {
    }

    /** The error code and message of a refused request. */
    class CodeResponse {
        public int code;
        public String message;
    }
}
