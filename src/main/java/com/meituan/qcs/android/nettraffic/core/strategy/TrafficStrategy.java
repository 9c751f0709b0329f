package com.meituan.qcs.android.nettraffic.core.strategy;

import android.content.Context;

import com.meituan.qcs.android.nettraffic.core.TrafficMonitor;

/**
 * A rule that tells the monitor when to take a traffic sample.
 */
public interface TrafficStrategy {
    void start(Context context, TrafficMonitor listener);
}
