package com.meituan.passport;

import com.meituan.passport.network.PassportEnvironment;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.subjects.Subject;

/**
 * Helpers of the sign-up pages' request streams.
 */
public final class RxHelper {
    private RxHelper() {
    }

    /**
     * Makes a request that carries the device's city and union id (the ids the account server
     * files a new account under). The answer arrives on the main thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Observable withParams(final Func2<String, String, ? extends Observable> request) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                PassportEnvironment environment = PassportEnvironment.getInstance();
                String city = environment.getEnvironmentInfo().getCity();
                String unionId = environment.getUuidProvider().getUuidObservable().toBlocking().first();
                ((Observable<Object>) request.call(city, unionId))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsafeSubscribe(subscriber);
            }
        });
    }

    /**
     * Lets a trigger through only while no earlier one waits for its result: a trigger starts a
     * load, and the next notification on results ends it.
     */
    public static <R> Observable<Object> bindResults(Observable<Object> triggers, Subject<Notification<R>, Notification<R>> results) {
        final boolean[] loading = {false};
        results.subscribe(n -> loading[0] = false);
        return triggers.filter(trigger -> {
            if (loading[0]) {
                return false;
            }
            loading[0] = true;
            return true;
        }).share();
    }
}
