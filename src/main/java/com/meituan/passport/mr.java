package com.meituan.passport;

import android.util.Pair;

/**
 * Pairs an item of RxDialogFragment's filtered stream with the latest lifecycle event.
 */
final class mr implements rx.functions.Func2<Object, Object, Pair> {
    private static final mr INSTANCE = new mr();

    static mr a() {
        return INSTANCE;
    }

    @Override
    public Pair call(Object item, Object event) {
        return Pair.create(item, event);
    }
}
