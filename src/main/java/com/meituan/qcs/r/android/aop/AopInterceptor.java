package com.meituan.qcs.r.android.aop;

import com.meituan.qcs.android.aop.interfaces.IAopInterceptor;
import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;

/**
 * Lets sensitive system calls run only after the driver agreed to the privacy policy.
 */
public class AopInterceptor implements IAopInterceptor {

    @Override
    public boolean allow(String api) {
        return PrivacyUtils.isAgreed();
    }
}
