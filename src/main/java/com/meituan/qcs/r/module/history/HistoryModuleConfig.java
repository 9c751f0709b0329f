package com.meituan.qcs.r.module.history;

import com.meituan.qcs.magnet.ServiceManager;

/** Module-wide history switches, read from the app's {@link HistoryConfig} (off without one). */
public final class HistoryModuleConfig {

    private static final HistoryModuleConfig INSTANCE = new HistoryModuleConfig();

    private HistoryModuleConfig() {
    }

    public static HistoryModuleConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPressForMoneyEnabled() {
        HistoryConfig config = ServiceManager.getService(HistoryConfig.class);
        return config != null && config.getDataConfig() != null && config.getDataConfig().isPressForMoneyEnabled();
    }
}
