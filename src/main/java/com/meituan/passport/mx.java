package com.meituan.passport;

import android.util.Pair;

/**
 * Makes, for each paired item, the Observable that RxFragment.filterByLifecycle waits on.
 */
final class mx implements rx.functions.Func1<Pair, rx.Observable> {
    private final rx.Observable lifecycleObservable;

    private mx(rx.Observable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    static mx a(rx.Observable lifecycleObservable) {
        return new mx(lifecycleObservable);
    }

    @Override
    public rx.Observable call(Pair pair) {
        return RxFragment.filterByLifecycle(lifecycleObservable, pair);
    }
}
