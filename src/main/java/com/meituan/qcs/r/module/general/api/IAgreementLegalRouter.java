package com.meituan.qcs.r.module.general.api;

import java.util.Map;

/**
 * The legal pages the app shows: user agreement, privacy policy, platform rules, insurance terms
 * and an optional supplementary agreement. {@code src}, {@code index} and {@code params} say where
 * the page is opened from; they may be null/0.
 */
public interface IAgreementLegalRouter {

    String getUserAgreementUrl(String src, int index, Map<String, Object> params);

    String getPrivacyPolicyUrl(String src, int index, Map<String, Object> params);

    String getPlatformRulesUrl(String src, int index, Map<String, Object> params);

    String getInsuranceProtocolUrl(String src, int index, Map<String, Object> params);

    /** The supplementary agreement, or null when there is none. */
    default String getSupplementaryAgreementUrl(String src, int index, Map<String, Object> params) {
        return null;
    }
}
