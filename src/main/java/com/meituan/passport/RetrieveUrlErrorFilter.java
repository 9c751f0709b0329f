package com.meituan.passport;

/**
 * Lets through the failure to learn the device id. (RetrievePasswordFragment)
 */
final class RetrieveUrlErrorFilter implements rx.functions.Func1<rx.Notification<String>, Boolean> {
    private static final RetrieveUrlErrorFilter INSTANCE = new RetrieveUrlErrorFilter();

    static RetrieveUrlErrorFilter a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(rx.Notification<String> n) {
        return n.isOnError();
    }
}
