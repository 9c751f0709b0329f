package com.meituan.passport;

/**
 * Lets through the address, once it is known. (RetrievePasswordFragment)
 */
final class RetrieveUrlReadyFilter implements rx.functions.Func1<rx.Notification<String>, Boolean> {
    private static final RetrieveUrlReadyFilter INSTANCE = new RetrieveUrlReadyFilter();

    static RetrieveUrlReadyFilter a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(rx.Notification<String> n) {
        return n.isOnNext();
    }
}
