package com.meituan.qcs.r.module.config;

import com.meituan.qcs.r.module.config.model.AppConfig;

/** Another name of {@link AppConfigHolder}: the current app config. */
public final class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return AppConfigHolder.getInstance().getConfig();
    }
}
