package com.meituan.qcs.r.module.login.api.baseservice;

/**
 * What the app decides on the sign-in screens: the back press and the page shown to blocked
 * accounts.
 */
public interface ILoginHook {

    void onLoginBackPressed();

    boolean isBackPressEnabled();

    String getBlockPageUrl();
}
