package com.meituan.passport;

/**
 * Takes the address out of its notification. (RetrievePasswordFragment)
 */
final class mg implements rx.functions.Func1<rx.Notification<String>, String> {
    private static final mg INSTANCE = new mg();

    static mg a() {
        return INSTANCE;
    }

    @Override
    public String call(rx.Notification<String> n) {
        return n.getValue();
    }
}
