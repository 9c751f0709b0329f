package com.meituan.qcs.r.android.network;

import com.meituan.qcs.r.android.network.converter.ApiException;

/**
 * Receives the result of one API call: {@link #onSuccess} with the data, or the failure as an
 * {@link ApiException}. The failure is offered to every failure hook (onError and onFailure, with
 * this package's ApiException and with the module network's), so a subclass overrides the one it
 * needs. A failure that is not an API error arrives with code -1.
 */
public class ApiSubscriber<T> extends rx.Subscriber<T> {

    public static <T> ApiSubscriber<T> empty() {
        return new ApiSubscriber<>();
    }

    @Override
    public void onNext(T t) {
        if (isDelivering()) {
            onSuccess(t);
            onApiSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!isDelivering()) {
            return;
        }
        ApiException exception = toApiException(e);
        com.meituan.qcs.r.module.network.exception.ApiException moduleException =
                new com.meituan.qcs.r.module.network.exception.ApiException(exception.code, exception.msg, exception.data);
        onError(exception);
        onFailure(exception);
        onApiError(exception);
        onError(moduleException);
        onFailure(moduleException);
    }

    @Override
    public void onCompleted() {
    }

    /** Whether results still go to the hooks; subclasses tied to a screen stop when it is gone. */
    protected boolean isDelivering() {
        return true;
    }

    public void onSuccess(T t) {
    }

    /** The success hook under the name some screens override. */
    public void onApiSuccess(T t) {
    }

    /** The failure hook under the name some screens override. */
    public void onApiError(ApiException e) {
    }

    public void onError(ApiException e) {
    }

    public void onFailure(ApiException e) {
    }

    public void onError(com.meituan.qcs.r.module.network.exception.ApiException e) {
    }

    public void onFailure(com.meituan.qcs.r.module.network.exception.ApiException e) {
    }

    /** The failure as an ApiException: API errors keep their code and message. */
    public static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof com.meituan.qcs.r.module.network.exception.ApiException) {
            com.meituan.qcs.r.module.network.exception.ApiException m =
                    (com.meituan.qcs.r.module.network.exception.ApiException) e;
            return new ApiException(m.code, m.msg, m.data);
        }
        ApiException wrapped = new ApiException(e);
        wrapped.msg = e == null ? null : e.getMessage();
        return wrapped;
    }
}
