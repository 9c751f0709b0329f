// Stand-in for the metrics-exchange SDK (metricx): keeps its configuration.
package com.meituan.android.common.metricx;

public final class MetricX {
    private static final MetricX INSTANCE = new MetricX();

    private volatile MetricXConfig config;

    public static MetricX getInstance() {
        return INSTANCE;
    }

    public void init(MetricXConfig config) {
        this.config = config;
    }

    public MetricXConfig getConfig() {
        return config;
    }
}
