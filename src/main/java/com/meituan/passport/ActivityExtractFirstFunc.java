package com.meituan.passport;

import android.util.Pair;

/**
 * Takes the item back out of its pair (RxAppCompatActivity.extractFirst).
 */
final class ActivityExtractFirstFunc implements rx.functions.Func1<Pair, Object> {
    private static final ActivityExtractFirstFunc INSTANCE = new ActivityExtractFirstFunc();

    static ActivityExtractFirstFunc a() {
        return INSTANCE;
    }

    @Override
    public Object call(Pair pair) {
        return RxAppCompatActivity.extractFirst(pair);
    }
}
