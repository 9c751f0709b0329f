package com.meituan.qcs.r.module.config;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;

/**
 * Entry of the config module: the app gives it a {@link ConfigProvider} with who is asking (app,
 * city, user, token, version…) before {@link ConfigService} starts fetching.
 */
public final class ConfigModule {

    /** What the config requests are made with. */
    public interface ConfigProvider {
        @NonNull
        String getAppName();

        @NonNull
        String getConfigPath();

        @NonNull
        String getCityId();

        @NonNull
        String getUserId();

        @NonNull
        ExecutorService getExecutorService();

        @NonNull
        Context getContext();

        @NonNull
        String getToken();

        String getUserType();

        String getAppVersion();

        String getBusinessType();

        boolean isDebug();

        String getChannelName();
    }

    private static volatile ConfigProvider provider;

    private ConfigModule() {
    }

    public static void init(ConfigProvider configProvider) {
        provider = configProvider;
    }

    public static ConfigProvider getProvider() {
        return provider;
    }
}
