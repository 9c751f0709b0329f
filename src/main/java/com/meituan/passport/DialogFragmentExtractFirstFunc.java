package com.meituan.passport;

import android.util.Pair;

/**
 * Takes the item back out of its pair (RxDialogFragment.extractFirst).
 */
final class DialogFragmentExtractFirstFunc implements rx.functions.Func1<Pair, Object> {
    private static final DialogFragmentExtractFirstFunc INSTANCE = new DialogFragmentExtractFirstFunc();

    static DialogFragmentExtractFirstFunc a() {
        return INSTANCE;
    }

    @Override
    public Object call(Pair pair) {
        return RxDialogFragment.extractFirst(pair);
    }
}
