package com.meituan.qcs.r.module.detection;

/**
 * The self-check (anomaly detection) feature: whether its entry is shown and whether its checks
 * run come from the app's config.
 */
public final class DetectionManager {

    /** The app's switches of the self-check. */
    public interface Config {
        boolean isDetectionEnabled();

        boolean isCheckEnabled();
    }

    private static volatile Config sConfig;

    private DetectionManager() {
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static boolean isDetectionEnabled() {
        Config config = sConfig;
        return config != null && config.isDetectionEnabled();
    }

    public static boolean isCheckEnabled() {
        Config config = sConfig;
        return config != null && config.isCheckEnabled();
    }
}
