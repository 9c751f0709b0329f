package com.meituan.qcs.rider.android;

import java.util.List;

/**
 * What the sign-in agreement page needs from the app: the agreement pages, whether and how the
 * agreement is shown, and the credentials of the agreement service.
 */
public interface AgreementProvider {

    List<String> getAgreementUrls();

    /**
     * @return whether the agreement is skipped
     */
    @Deprecated
    boolean isSkipAgreement();

    boolean isEnabled();

    boolean isVisible();

    String getAppId();

    String getAppSecret();

    int getPriority();

    boolean isAutoAccept();

    boolean isRequiredOnLaunch();
}
