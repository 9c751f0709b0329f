package com.meituan.passport;

/**
 * Turns the device id into the address of the retrieval page. (RetrievePasswordFragment)
 */
final class me implements rx.functions.Func1<String, String> {
    private static final me INSTANCE = new me();

    static me a() {
        return INSTANCE;
    }

    @Override
    public String call(String uuid) {
        return RetrievePasswordFragment.buildRiskResetUrl(uuid);
    }
}
