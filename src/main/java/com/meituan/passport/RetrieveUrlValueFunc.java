package com.meituan.passport;

/**
 * Takes the address out of its notification. (RetrievePasswordFragment)
 */
final class RetrieveUrlValueFunc implements rx.functions.Func1<rx.Notification<String>, String> {
    private static final RetrieveUrlValueFunc INSTANCE = new RetrieveUrlValueFunc();

    static RetrieveUrlValueFunc a() {
        return INSTANCE;
    }

    @Override
    public String call(rx.Notification<String> n) {
        return n.getValue();
    }
}
