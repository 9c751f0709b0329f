package com.meituan.qcs.r.android.log;

import com.meituan.qcs.carrier.EnvManager;

/**
 * Uploads the app log on request: once set up, {@link #upload(String)} records the request in the
 * environment-report channel, which the uploader sends.
 */
public final class LogUploader {

    private static volatile boolean sInitialized;

    private LogUploader() {
    }

    public static void init() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean upload(String reason) {
        if (!sInitialized) {
            return false;
        }
        EnvManager.report("log", "upload", reason == null ? "" : reason);
        return true;
    }
}
