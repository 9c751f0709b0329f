package com.meituan.passport;

import android.util.Pair;

/**
 * Pairs an item of RxAppCompatActivity's filtered stream with the latest lifecycle event.
 */
final class ActivityEventPairFunc implements rx.functions.Func2<Object, Object, Pair> {
    private static final ActivityEventPairFunc INSTANCE = new ActivityEventPairFunc();

    static ActivityEventPairFunc a() {
        return INSTANCE;
    }

    @Override
    public Pair call(Object item, Object event) {
        return Pair.create(item, event);
    }
}
