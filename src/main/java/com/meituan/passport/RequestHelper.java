package com.meituan.passport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Makes a request that carries the mobile number and picture code the user gave for it (as when
 * the server asks them for a third-party login). Each subscription takes the values current at
 * that moment; they are used once. Without them both are null. The answer arrives on the main
 * thread, where the page shows it.
 */
public final class RequestHelper {
    private static String pendingPhone;
    private static String pendingCaptcha;

    private RequestHelper() {
    }

    @SuppressWarnings("unchecked")
    public static Observable<Object> execute(final Func2<String, String, ? extends Observable> request) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String phone;
                String captcha;
                synchronized (RequestHelper.class) {
                    phone = pendingPhone;
                    captcha = pendingCaptcha;
                    pendingPhone = null;
                    pendingCaptcha = null;
                }
                request.call(phone, captcha).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsafeSubscribe(subscriber);
            }
        });
    }
}
