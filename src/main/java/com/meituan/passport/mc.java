package com.meituan.passport;

/**
 * Lets through the page address that reports a finished risk reset. (RetrievePasswordFragment)
 */
final class mc implements rx.functions.Func1<String, Boolean> {
    private static final mc INSTANCE = new mc();

    static mc a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(String url) {
        return RetrievePasswordFragment.isRiskResetSuccess(url);
    }
}
