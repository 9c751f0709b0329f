package com.meituan.passport;

import android.util.Pair;

/**
 * Takes the item back out of its pair (RxAppCompatActivity.extractFirst).
 */
final class mo implements rx.functions.Func1<Pair, Object> {
    private static final mo INSTANCE = new mo();

    static mo a() {
        return INSTANCE;
    }

    @Override
    public Object call(Pair pair) {
        return RxAppCompatActivity.extractFirst(pair);
    }
}
