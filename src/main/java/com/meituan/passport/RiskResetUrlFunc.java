package com.meituan.passport;

/**
 * Turns the device id into the address of the retrieval page. (RetrievePasswordFragment)
 */
final class RiskResetUrlFunc implements rx.functions.Func1<String, String> {
    private static final RiskResetUrlFunc INSTANCE = new RiskResetUrlFunc();

    static RiskResetUrlFunc a() {
        return INSTANCE;
    }

    @Override
    public String call(String uuid) {
        return RetrievePasswordFragment.buildRiskResetUrl(uuid);
    }
}
