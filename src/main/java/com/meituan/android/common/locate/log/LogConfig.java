package com.meituan.android.common.locate.log;

import android.content.Context;

import com.meituan.android.common.locate.reporter.ConfigCenter;

/**
 * The switches and budgets of the locate log, from the remote config (see ALogStrategy).
 */
public class LogConfig {
    private final Context context;
    private final ALogStrategy strategy;

    public LogConfig(Context context) {
        this.context = context;
        this.strategy = new ALogStrategy(context);
    }

    public ALogStrategy getStrategy() {
        return strategy;
    }

    public boolean isWriteEnabled() {
        return strategy.isConfigedAlogWriteEnable();
    }

    public boolean isUploadEnabled() {
        return ConfigCenter.getConfigSharePreference(context).getBoolean(ConfigCenter.ENABLE_ALOG_UPLOAD, false);
    }

    /** Upload every file (nothing sent for a long time), not only full ones. */
    public boolean isFullUploadAllowed() {
        return strategy.isNeedUploadAllFiles();
    }

    /** The day's mobile-data budget is not used up. */
    public boolean isMobileUploadAllowed() {
        return strategy.isMobileDataRemainsOK();
    }

    /** Starts a new day's counters if the day has changed. */
    public void reset() {
        strategy.checkAndResetCounter();
    }
}
