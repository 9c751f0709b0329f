package com.meituan.qcs.r.module.homepage;

/**
 * Holds the home page configuration once it is loaded; until then {@link #getConfig()} is null.
 */
public final class HomePageConfigManager {

    private static final HomePageConfigManager INSTANCE = new HomePageConfigManager();

    private volatile IHomePageConfig config;

    private HomePageConfigManager() {
    }

    public static HomePageConfigManager getInstance() {
        return INSTANCE;
    }

    public IHomePageConfig getConfig() {
        return config;
    }

    public void setConfig(IHomePageConfig config) {
        this.config = config;
    }

    /**
     * The url part of the loaded config, or null when no config is loaded.
     */
    public IHomePageConfig.UrlConfig getUrlConfig() {
        IHomePageConfig current = config;
        return current != null ? current.getUrlConfig() : null;
    }
}
