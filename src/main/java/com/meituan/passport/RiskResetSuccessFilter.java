package com.meituan.passport;

/**
 * Lets through the page address that reports a finished risk reset. (RetrievePasswordFragment)
 */
final class RiskResetSuccessFilter implements rx.functions.Func1<String, Boolean> {
    private static final RiskResetSuccessFilter INSTANCE = new RiskResetSuccessFilter();

    static RiskResetSuccessFilter a() {
        return INSTANCE;
    }

    @Override
    public Boolean call(String url) {
        return RetrievePasswordFragment.isRiskResetSuccess(url);
    }
}
