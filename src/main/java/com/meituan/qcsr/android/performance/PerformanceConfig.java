package com.meituan.qcsr.android.performance;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.common.performance.PerformanceMonitor;

/**
 * This app's settings of the performance SDK: its token and whether it is a debug build.
 */
public class PerformanceConfig implements PerformanceMonitor.Config {

    private static final String APP_TOKEN = "qcsr";

    private final boolean debug;

    public PerformanceConfig(Context context) {
        debug = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getAppToken() {
        return APP_TOKEN;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }
}
