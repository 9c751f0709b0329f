package com.meituan.passport.utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Makes requests that carry the device's risk-check pair: the time of the request (seconds) and
 * the device's risk data, taken when the request is subscribed.
 */
public final class ObservableUtils {
    private ObservableUtils() {
    }

    public static <T> Observable<T> create(final Func2<String, String, ? extends Observable<T>> request) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                String riskTime = String.valueOf(System.currentTimeMillis() / 1000);
                String risks = com.meituan.passport.network.PassportEnvironment.getInstance().getUuidProvider()
                        .getUuidObservable().toBlocking().first();
                request.call(riskTime, risks).unsafeSubscribe(subscriber);
            }
        });
    }
}
