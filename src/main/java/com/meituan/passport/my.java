package com.meituan.passport;

import android.util.Pair;

/**
 * Takes the item back out of its pair (RxFragment.extractFirst).
 */
final class my implements rx.functions.Func1<Pair, Object> {
    private static final my INSTANCE = new my();

    static my a() {
        return INSTANCE;
    }

    @Override
    public Object call(Pair pair) {
        return RxFragment.extractFirst(pair);
    }
}
