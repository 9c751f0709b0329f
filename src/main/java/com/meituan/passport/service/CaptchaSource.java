package com.meituan.passport.service;

import java.util.UUID;

import rx.Observable;

/**
 * Hands out the keys of new captcha pictures: each subscription gets a fresh key.
 */
public class CaptchaSource {
    public Observable<String> observeCaptchaKey() {
        return Observable.defer(() -> Observable.just(UUID.randomUUID().toString().replace("-", "")));
    }
}
