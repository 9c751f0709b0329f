/*
 * Supplies fixed web addresses for the user agreement, privacy policy, platform rules and
 * insurance protocol pages. Each getter returns its own constant string, so the result is the same
 * on every call.
 */
package com.meituan.qcs.r.android.general;

import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class AgreementLegalImpl implements IAgreementLegalRouter {
    /**
     * Static hook field that is never assigned in this class, so it starts as null.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public String getUserAgreementUrl(final String src, final int index, final Map<String, Object> params) {
        // The first three addresses point to the same block page and differ only in their query
        // parameters.
        return "https://i.company.example/awp/hfe/block/index.html?cube_h=2647b0ac91e3&cube_i=51708";
    }

    @Override
    public String getPrivacyPolicyUrl(final String src, final int index, final Map<String, Object> params) {
        return "https://i.company.example/awp/hfe/block/index.html?cube_h=1c29f6d0d87f&cube_i=51719";
    }

    @Override
    public String getPlatformRulesUrl(final String src, final int index, final Map<String, Object> params) {
        return "https://i.company.example/awp/hfe/block/index.html?cube_h=9bdfc4f376d7&cube_i=90030";
    }

    @Override
    public String getInsuranceProtocolUrl(final String src, final int index, final Map<String, Object> params) {
        // The insurance address is a separate front-end route with no query string.
        return "https://qcs.company.example/r/fe/insuranceProtocol";
    }

}
