package com.meituan.passport;

import android.util.Pair;

/**
 * Makes, for each paired item, the Observable that RxFragment.filterByLifecycle waits on.
 */
final class FragmentFilterByLifecycleFunc implements rx.functions.Func1<Pair, rx.Observable> {
    private final rx.Observable lifecycleObservable;

    private FragmentFilterByLifecycleFunc(rx.Observable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    static FragmentFilterByLifecycleFunc a(rx.Observable lifecycleObservable) {
        return new FragmentFilterByLifecycleFunc(lifecycleObservable);
    }

    @Override
    public rx.Observable call(Pair pair) {
        return RxFragment.filterByLifecycle(lifecycleObservable, pair);
    }
}
