package com.meituan.passport;

import android.util.Pair;

/**
 * Makes, for each paired item, the Observable that RxAppCompatActivity.filterByLifecycle waits on.
 */
final class mn implements rx.functions.Func1<Pair, rx.Observable> {
    private final rx.Observable lifecycleObservable;

    private mn(rx.Observable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    static mn a(rx.Observable lifecycleObservable) {
        return new mn(lifecycleObservable);
    }

    @Override
    public rx.Observable call(Pair pair) {
        return RxAppCompatActivity.filterByLifecycle(lifecycleObservable, pair);
    }
}
