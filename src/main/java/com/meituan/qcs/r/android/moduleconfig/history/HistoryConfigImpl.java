/*
 * Hands the history module its UI and data configs, both fetched from the HistoryConfigProvider
 * singleton on every call rather than kept here.
 */
package com.meituan.qcs.r.android.moduleconfig.history;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.history.HistoryConfig;

public class HistoryConfigImpl implements HistoryConfig {
    @NonNull
    @Override
    public UiConfig getUiConfig() {
        return HistoryConfigProvider.getInstance().getUiConfig();
    }

    @NonNull
    @Override
    public DataConfig getDataConfig() {
        return HistoryConfigProvider.getInstance().getDataConfig();
    }
}
