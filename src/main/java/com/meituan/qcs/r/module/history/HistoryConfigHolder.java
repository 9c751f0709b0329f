package com.meituan.qcs.r.module.history;

import com.meituan.qcs.magnet.ServiceManager;

/** Reads the app's {@link HistoryConfig} parts; null when the app provides none. */
public final class HistoryConfigHolder {

    private static final HistoryConfigHolder INSTANCE = new HistoryConfigHolder();

    private HistoryConfigHolder() {
    }

    public static HistoryConfigHolder getInstance() {
        return INSTANCE;
    }

    public HistoryConfig.UiConfig getUiConfig() {
        HistoryConfig config = ServiceManager.getService(HistoryConfig.class);
        return config == null ? null : config.getUiConfig();
    }

    public HistoryConfig.UrlProvider getUrlProvider() {
        return ServiceManager.getService(HistoryConfig.UrlProvider.class);
    }
}
