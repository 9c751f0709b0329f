package com.meituan.passport;

import android.util.Pair;

/**
 * Takes the item back out of its pair (RxFragment.extractFirst).
 */
final class FragmentExtractFirstFunc implements rx.functions.Func1<Pair, Object> {
    private static final FragmentExtractFirstFunc INSTANCE = new FragmentExtractFirstFunc();

    static FragmentExtractFirstFunc a() {
        return INSTANCE;
    }

    @Override
    public Object call(Pair pair) {
        return RxFragment.extractFirst(pair);
    }
}
