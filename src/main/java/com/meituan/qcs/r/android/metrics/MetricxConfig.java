package com.meituan.qcs.r.android.metrics;

import android.content.Context;

import com.meituan.android.common.metricx.MetricXConfig;

/**
 * The app's settings of the metrics-exchange SDK.
 */
public class MetricxConfig extends MetricXConfig {

    private final Context context;

    public MetricxConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getAppName() {
        return "qcs_r";
    }
}
