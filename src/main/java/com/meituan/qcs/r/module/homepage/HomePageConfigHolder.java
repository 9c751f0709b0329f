package com.meituan.qcs.r.module.homepage;

/**
 * Reads the parts of the loaded home page config ({@link HomePageConfigManager}); each getter is
 * null while no config is loaded.
 */
public final class HomePageConfigHolder {

    private static final HomePageConfigHolder INSTANCE = new HomePageConfigHolder();

    private HomePageConfigHolder() {
    }

    public static HomePageConfigHolder getInstance() {
        return INSTANCE;
    }

    public IHomePageConfig.HomePageSwitchConfig getSwitchConfig() {
        IHomePageConfig config = HomePageConfigManager.getInstance().getConfig();
        return config == null ? null : config.getSwitchConfig();
    }

    public IHomePageConfig.HomePageBizConfig getBizConfig() {
        IHomePageConfig config = HomePageConfigManager.getInstance().getConfig();
        return config == null ? null : config.getBizConfig();
    }

    public IHomePageConfig.HomePageSoundConfig getSoundConfig() {
        IHomePageConfig config = HomePageConfigManager.getInstance().getConfig();
        return config == null ? null : config.getSoundConfig();
    }

    public IHomePageConfig.WorkbenchConfig getWorkbenchConfig() {
        IHomePageConfig config = HomePageConfigManager.getInstance().getConfig();
        return config == null ? null : config.getWorkbenchConfig();
    }
}
