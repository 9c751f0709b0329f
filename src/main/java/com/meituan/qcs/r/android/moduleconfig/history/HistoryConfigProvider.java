package com.meituan.qcs.r.android.moduleconfig.history;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterConfig;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.history.HistoryConfig;

/**
 * The history module's settings: its Flutter pages follow the Flutter switches ("historyList",
 * "historyDetail"), and reminding the passenger to pay follows the remote switch
 * "enablePressForMoney" (off by default).
 */
public final class HistoryConfigProvider {

    private static final HistoryConfigProvider INSTANCE = new HistoryConfigProvider();

    private final HistoryConfig.UiConfig uiConfig = new HistoryConfig.UiConfig() {
        @Override
        public boolean enableFlutterHistoryList() {
            return FlutterConfig.isEnabled("historyList");
        }

        @Override
        public boolean enableFlutterHistoryDetail() {
            return FlutterConfig.isEnabled("historyDetail");
        }
    };

    private final HistoryConfig.DataConfig dataConfig = new HistoryConfig.DataConfig() {
        @Override
        public boolean isPressForMoneyEnabled() {
            return ConfigManager.getInstance().getSwitches().getBoolean("enablePressForMoney", false);
        }
    };

    private HistoryConfigProvider() {
    }

    public static HistoryConfigProvider getInstance() {
        return INSTANCE;
    }

    @NonNull
    public HistoryConfig.UiConfig getUiConfig() {
        return uiConfig;
    }

    @NonNull
    public HistoryConfig.DataConfig getDataConfig() {
        return dataConfig;
    }
}
