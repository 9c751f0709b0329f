package com.meituan.qcs.r.android.knb;

import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;
import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * Web pages may use privacy-sensitive bridges only after the driver agreed to the privacy policy.
 */
public class KnbPrivacy implements KNBWebManager.IPrivacy {

    private final String business;

    public KnbPrivacy(String business) {
        this.business = business;
    }

    public String getBusiness() {
        return business;
    }

    @Override
    public boolean isAllowed(String api) {
        return PrivacyUtils.isAgreed();
    }
}
