package com.meituan.qcs.r.module.config;

import com.meituan.qcs.r.module.config.model.AppConfig;

/** Another name of {@link AppConfigHolder}: the current app config. */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return AppConfigHolder.getInstance().getConfig();
    }
}
