package com.meituan.qcs.r.android.privacy;

import android.app.Application;

import com.meituan.qcs.r.module.splash.utils.PrivacyUtils;

/**
 * Privacy state of the running app: whether the consent given was already in force when this
 * process started.
 */
public final class PrivacyManager {

    private static volatile boolean sAgreedAtStart;
    private static volatile boolean sInitialized;

    private PrivacyManager() {
    }

    public static void init(Application application) {
        sAgreedAtStart = PrivacyUtils.isAgreed();
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
