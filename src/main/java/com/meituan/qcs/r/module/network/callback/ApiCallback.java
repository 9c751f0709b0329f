package com.meituan.qcs.r.module.network.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.network.exception.ApiException;

/**
 * Subscriber of one module request. The reply arrives in onSuccess (also known as onResponse);
 * a failure is turned into an {@link ApiException} and arrives in onError(ApiException) (also
 * known as onFailed / onFailure). A subclass overrides the pair it names.
 */
public abstract class ApiCallback<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable throwable) {
        onError(ApiException.from(throwable));
    }

    public void onSuccess(@Nullable T t) {
        onResponse(t);
    }

    public void onResponse(@Nullable T t) {
    }

    public void onError(@NonNull ApiException e) {
        onFailed(e);
    }

    public void onFailed(@NonNull ApiException e) {
        onFailure(e);
    }

    public void onFailure(@NonNull ApiException e) {
    }
}
