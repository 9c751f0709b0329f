package com.meituan.passport;

import android.util.Pair;

/**
 * Pairs an item of RxFragment's filtered stream with the latest lifecycle event.
 */
final class mw implements rx.functions.Func2<Object, Object, Pair> {
    private static final mw INSTANCE = new mw();

    static mw a() {
        return INSTANCE;
    }

    @Override
    public Pair call(Object item, Object event) {
        return Pair.create(item, event);
    }
}
