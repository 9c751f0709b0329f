package com.meituan.qcs.r.module.homepage.legal;

import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * Whether the driver has accepted the user agreement (kept per driver in the "qcs_homepage_legal"
 * preferences) and where the agreement page is.
 */
public class LegalModel {

    static final String STORE = "qcs_homepage_legal";
    static final String KEY_ACCEPTED = "accepted_";

    public boolean isAccepted(String driverId) {
        return PreferenceStore.of(STORE).getBoolean(KEY_ACCEPTED + driverId, false);
    }

    public void accept(String driverId) {
        PreferenceStore.of(STORE).putBoolean(KEY_ACCEPTED + driverId, true);
    }

    /** The agreement page, null when the app gives none. */
    public String agreementUrl() {
        IAgreementLegalRouter router = ServiceManager.getService(IAgreementLegalRouter.class);
        return router == null ? null : router.getUserAgreementUrl("homepage", 0, null);
    }
}
