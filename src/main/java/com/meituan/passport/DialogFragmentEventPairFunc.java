package com.meituan.passport;

import android.util.Pair;

/**
 * Pairs an item of RxDialogFragment's filtered stream with the latest lifecycle event.
 */
final class DialogFragmentEventPairFunc implements rx.functions.Func2<Object, Object, Pair> {
    private static final DialogFragmentEventPairFunc INSTANCE = new DialogFragmentEventPairFunc();

    static DialogFragmentEventPairFunc a() {
        return INSTANCE;
    }

    @Override
    public Pair call(Object item, Object event) {
        return Pair.create(item, event);
    }
}
