package com.sankuai.meituan.android.knb;

import android.content.Context;

/**
 * Sets up the web container (KNB) once per process: the app's environment (who is logged in),
 * its checker of installed apps (which the pages may ask about) and its web settings.
 */
public final class KnbInitializer {

    /** Values the web pages may read through the container. */
    public interface Environment {
        String getUserId();

        String getUserToken();

        String getDeviceId();
    }

    /** Tells whether an app is installed on this device. */
    public interface AppChecker {
        boolean isAppInstalled(String packageName);
    }

    /** The app's settings of the container. */
    public interface Config {
        boolean isDebug();

        String getUserAgentSuffix();
    }

    private static volatile Context context;
    private static volatile Environment environment;
    private static volatile AppChecker appChecker;
    private static volatile Config config;

    private KnbInitializer() {
    }

    public static void init(Context appContext, Environment env, AppChecker checker, Config appConfig) {
        context = appContext;
        environment = env;
        appChecker = checker;
        config = appConfig;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static Config getConfig() {
        return config;
    }
}
