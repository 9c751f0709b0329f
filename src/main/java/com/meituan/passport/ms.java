package com.meituan.passport;

import android.util.Pair;

/**
 * Makes, for each paired item, the Observable that RxDialogFragment.filterByLifecycle waits on.
 */
final class ms implements rx.functions.Func1<Pair, rx.Observable> {
    private final rx.Observable lifecycleObservable;

    private ms(rx.Observable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    static ms a(rx.Observable lifecycleObservable) {
        return new ms(lifecycleObservable);
    }

    @Override
    public rx.Observable call(Pair pair) {
        return RxDialogFragment.filterByLifecycle(lifecycleObservable, pair);
    }
}
