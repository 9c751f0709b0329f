/*
 * Builds the list of agreement page URLs for the agreement provider, taking each URL from the
 * legal router service that MagnetServices locates, and returns fixed answers for the provider's
 * flags, app id, secret and priority. getAgreementUrls queries the router in a set order, so
 * callers receive the user agreement, then the privacy policy, then the platform rules, and then
 * the supplementary agreement when one exists.
 */
package com.meituan.qcs.rider.android;

import android.text.TextUtils;

import com.meituan.qcs.magnet.MagnetServices;
import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AgreementProviderImpl implements AgreementProvider {

    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getAgreementUrls() {
        /**
         * patch method
         */
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a92f018299f11bb7d8236f92fbb2aad9", 4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a92f018299f11bb7d8236f92fbb2aad9");
        }
        // The order of the adds is the order callers see: indices 0, 1 and 2 are always filled, so
        // the list holds three or four entries.
        List<String> urls = new ArrayList<>();
        IAgreementLegalRouter iAgreementLegalRouter = MagnetServices.getService(IAgreementLegalRouter.class);
        urls.add(iAgreementLegalRouter.getUserAgreementUrl(null, 0, null));
        urls.add(iAgreementLegalRouter.getPrivacyPolicyUrl(null, 0, null));
        urls.add(iAgreementLegalRouter.getPlatformRulesUrl(null, 0, null));

        // the supplementary agreement is optional
        if (!TextUtils.isEmpty(iAgreementLegalRouter.getSupplementaryAgreementUrl(null, 0, null))) {
            urls.add(iAgreementLegalRouter.getSupplementaryAgreementUrl(null, 0, null));
        }
        return urls;
    }

    /**
     * @return 是否跳过
     */
    @Deprecated
    @Override
    public boolean isSkipAgreement() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public boolean isAutoAccept() {
        return false;
    }

    @Override
    public boolean isRequiredOnLaunch() {
        return false;
    }
}
