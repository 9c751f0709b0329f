package com.sankuai.xm.im;

/**
 * One-shot result: onSuccess with the value, or onFailure with a code. onResult hands on to
 * onSuccess, so a caller may override either.
 */
public abstract class MessageCallback<T> extends IMClient.ResultCallback<T> {
    @Override
    public void onResult(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
    }

    public void onFailure(int code, String message) {
    }

    /** A value that arrives as an event (looked up, then pushed); rows that listen override it. */
    public void onEvent(T event) {
    }
}
