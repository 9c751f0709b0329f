package com.meituan.qcsr.android.network;

import com.meituan.qcsr.android.network.error.ApiError;

import rx.Subscriber;

/**
 * Subscriber for one API request: the unwrapped data goes to onSuccess, any failure is turned into
 * an ApiError. Callers override either onError(ApiError) or onFailure(ApiError); the first hands
 * on to the second by default.
 */
public abstract class ResponseCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(T t);

    public void onError(ApiError error) {
        onFailure(error);
    }

    public void onFailure(ApiError error) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable throwable) {
        ApiError error = ApiError.from(throwable);
        beforeError(error);
        onError(error);
    }

    /**
     * Runs before the callback's own onError, whichever of the two error hooks it overrides.
     */
    void beforeError(ApiError error) {
    }

    @Override
    public void onCompleted() {
    }
}
