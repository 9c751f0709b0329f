package com.meituan.passport.environment;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * The device id the passport pages identify this installation by: made once per process and
 * emitted to each subscriber.
 */
public class UuidProvider {
    private final String uuid = UUID.randomUUID().toString().replace("-", "");

    public Observable<String> getUuidObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(uuid);
                subscriber.onCompleted();
            }
        });
    }
}
