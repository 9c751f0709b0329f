package com.meituan.qcs.r.module.homepage;

/**
 * Entry of the home page module for its views: the current workbench config, read anew at each
 * call so a config change shows on the next bind.
 */
public final class HomePageManager {

    private static final HomePageManager INSTANCE = new HomePageManager();

    private HomePageManager() {
    }

    public static HomePageManager getInstance() {
        return INSTANCE;
    }

    public IHomePageConfig.WorkbenchConfig getWorkbenchConfig() {
        return HomePageConfigHolder.getInstance().getWorkbenchConfig();
    }
}
