package com.meituan.qcs.r.module.update;

/**
 * App updates: set up with what the update check sends (city, user, config key, app name) and the
 * icon of the update notification.
 */
public final class UpdateManager {

    /** The app's values for the update check. */
    public interface Config {
        long getCityId();

        String getUserId();

        String getHornKey();

        String getAppName();

        int getIconRes();
    }

    private static volatile Config sConfig;

    private UpdateManager() {
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static Config getConfig() {
        return sConfig;
    }
}
