package com.meituan.passport;

import android.util.Pair;

/**
 * Pairs an item of RxFragment's filtered stream with the latest lifecycle event.
 */
final class FragmentEventPairFunc implements rx.functions.Func2<Object, Object, Pair> {
    private static final FragmentEventPairFunc INSTANCE = new FragmentEventPairFunc();

    static FragmentEventPairFunc a() {
        return INSTANCE;
    }

    @Override
    public Pair call(Object item, Object event) {
        return Pair.create(item, event);
    }
}
