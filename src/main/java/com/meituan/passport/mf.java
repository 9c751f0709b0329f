package com.meituan.passport;

/**
 * Lets through the address, once it is known. (RetrievePasswordFragment)
 */
final class mf implements rx.functions.Func1<rx.Notification<String>, Boolean> {
    private static final mf INSTANCE = new mf();

    static mf a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(rx.Notification<String> n) {
        return n.isOnNext();
    }
}
