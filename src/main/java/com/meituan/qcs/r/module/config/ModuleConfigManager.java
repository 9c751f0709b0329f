package com.meituan.qcs.r.module.config;

import com.meituan.qcs.r.module.config.model.AppConfig;

/** Another name of {@link AppConfigHolder}: the current app config. */
public final class ModuleConfigManager {

    private static final ModuleConfigManager INSTANCE = new ModuleConfigManager();

    private ModuleConfigManager() {
    }

    public static ModuleConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return AppConfigHolder.getInstance().getConfig();
    }
}
