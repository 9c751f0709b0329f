package com.meituan.passport;

import android.util.Pair;

/**
 * Makes, for each paired item, the Observable that RxDialogFragment.filterByLifecycle waits on.
 */
final class DialogFragmentFilterByLifecycleFunc implements rx.functions.Func1<Pair, rx.Observable> {
    private final rx.Observable lifecycleObservable;

    private DialogFragmentFilterByLifecycleFunc(rx.Observable lifecycleObservable) {
        this.lifecycleObservable = lifecycleObservable;
    }

    static DialogFragmentFilterByLifecycleFunc a(rx.Observable lifecycleObservable) {
        return new DialogFragmentFilterByLifecycleFunc(lifecycleObservable);
    }

    @Override
    public rx.Observable call(Pair pair) {
        return RxDialogFragment.filterByLifecycle(lifecycleObservable, pair);
    }
}
