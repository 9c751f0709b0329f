package com.meituan.qcs.commonpush.utils;

import com.meituan.qcs.r.module.toolkit.app.AppStateMonitor;

/**
 * Whether the app is in the background, as push handling needs it; the app's activity monitor
 * ({@link AppStateMonitor}) keeps the answer.
 */
public final class AppForegroundHelper {

    private static final AppForegroundHelper INSTANCE = new AppForegroundHelper();

    private AppForegroundHelper() {
    }

    public static AppForegroundHelper getInstance() {
        return INSTANCE;
    }

    public boolean isBackground() {
        return AppStateMonitor.getInstance().isBackground();
    }
}
