package com.meituan.qcs.r.android.strategy.switchbg;

import com.meituan.qcs.logger.QLog;
import com.meituan.qcs.r.module.toolkit.app.AppStateListener;
import com.meituan.qcs.r.module.toolkit.app.AppStateMonitor;

/**
 * Logs each switch of the app between foreground and background.
 */
public final class SwitchBackgroundStrategy {

    private static volatile boolean sInitialized;

    private SwitchBackgroundStrategy() {
    }

    public static synchronized void init() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        AppStateMonitor.getInstance().addAppStateListener(new AppStateListener() {
            @Override
            public void onForeground() {
                QLog.i("switchbg", "foreground");
            }

            @Override
            public void onBackground() {
                QLog.i("switchbg", "background");
            }
        });
    }
}
