package com.meituan.passport.utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Small adapters between plain callbacks and RxJava.
 */
public final class RxUtils {
    private RxUtils() {
    }

    /**
     * A subscriber that hands each item to the action and ignores the end and errors of the
     * stream.
     */
    public static <T> Subscriber<T> toSubscriber(final Action1<T> onNext) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
                onNext.call(t);
            }
        };
    }

    /**
     * A stream made by the factory anew for each subscriber (when it subscribes).
     */
    public static <T> Observable<T> toObservable(final Func0<? extends Observable<T>> factory) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                factory.call().unsafeSubscribe(subscriber);
            }
        });
    }
}
