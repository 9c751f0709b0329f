package com.meituan.passport;

/**
 * Lets through the failure to learn the device id. (RetrievePasswordFragment)
 */
final class mi implements rx.functions.Func1<rx.Notification<String>, Boolean> {
    private static final mi INSTANCE = new mi();

    static mi a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(rx.Notification<String> n) {
        return n.isOnError();
    }
}
