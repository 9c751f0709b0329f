package com.meituan.passport.network;

import java.util.UUID;

import rx.Observable;

/**
 * The device's half of the risk-check pair sent with login requests: a request code made once per
 * process, emitted by observe().
 */
public final class DeviceProvider {

    private final String requestCode = UUID.randomUUID().toString().replace("-", "");

    DeviceProvider() {
    }

    public Observable<String> observe() {
        return Observable.just(requestCode);
    }
}
