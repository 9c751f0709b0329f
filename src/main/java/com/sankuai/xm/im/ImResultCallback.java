package com.sankuai.xm.im;

/**
 * An IMCallback whose failures go to onError.
 */
public abstract class ImResultCallback<T> implements IMCallback<T> {
    @Override
    public abstract void onSuccess(T result);

    public abstract void onError(int code, String message);

    @Override
    public void onFailure(int code, String message) {
        onError(code, message);
    }
}
