package com.meituan.passport.converter;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.handler.exception.ExceptionHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Sends one request built by a page: a progress dialog shows while it runs, the answer goes to the
 * success callback and a failure to the exception handler chain, both on the main thread.
 */
public class RequestBuilder<T> {
    public rx.Observable<T> observable;
    public ExceptionHandler exceptionHandler;
    private FragmentManager fragmentManager;
    private SuccessCallBacks<T> successCallback;

    public static <T> RequestBuilder<T> create() {
        return new RequestBuilder<T>();
    }

    public RequestBuilder<T> fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public RequestBuilder<T> successCallback(SuccessCallBacks<T> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public void start() {
        final BehaviorSubject<Boolean> busy = BehaviorSubject.create(true);
        if (fragmentManager != null) {
            ProgressDialogFragment.bind(fragmentManager, busy);
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            busy.onNext(false);
            if (successCallback != null) {
                successCallback.onSuccess(result);
            }
        }, error -> {
            busy.onNext(false);
            if (exceptionHandler != null) {
                exceptionHandler.handle(error);
            }
        });
    }
}
