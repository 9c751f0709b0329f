package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.content.Context;

import com.meituan.qcs.r.module.config.ConfigManager;

/**
 * Whether traffic-heavy features may run: off when the remote switch "limitTraffic" is on.
 */
public final class TrafficStrategyManager {

    private static final TrafficStrategyManager INSTANCE = new TrafficStrategyManager();

    private volatile Context context;

    public static TrafficStrategyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
