package com.meituan.qcs.r.module.login;

import android.support.annotation.Nullable;

/**
 * What the sign-in requests tell the server about the app and its environment; the app provides
 * it.
 */
public interface ILoginEnvConfig {

    /** The device fingerprint, or null when none is available. */
    @Nullable
    String getFingerprint();

    int getSourceType();

    int getClientType();

    /** 1 release, 2 staging, 3 development and test. */
    int getEnvironmentCode();
}
