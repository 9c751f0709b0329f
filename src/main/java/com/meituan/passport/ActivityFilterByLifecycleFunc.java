package com.meituan.passport;

import android.util.Pair;

/**
 * Makes, for each paired item, the Observable that RxAppCompatActivity.filterByLifecycle waits on.
 */
final class ActivityFilterByLifecycleFunc implements rx.functions.Func1<Pair, rx.Observable> {
    private final rx.Observable lifecycleObservable;

    private ActivityFilterByLifecycleFunc(rx.Observable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    static ActivityFilterByLifecycleFunc a(rx.Observable lifecycleObservable) {
        return new ActivityFilterByLifecycleFunc(lifecycleObservable);
    }

    @Override
    public rx.Observable call(Pair pair) {
        return RxAppCompatActivity.filterByLifecycle(lifecycleObservable, pair);
    }
}
