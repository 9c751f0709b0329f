package com.meituan.qcs.r.module.face.yoda;

/**
 * Face verification through the verification screens: set up with the app's configuration.
 */
public final class FaceVerifyManager {

    /** The app's settings of face verification. */
    public interface Config {
        String getBusinessId();
    }

    private static volatile Config sConfig;

    private FaceVerifyManager() {
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }
}
