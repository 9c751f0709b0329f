// Stand-in for the metrics-exchange SDK (metricx): its configuration base.
package com.meituan.android.common.metricx;

public class MetricXConfig {
    public String getAppName() {
        return "";
    }

    public boolean isDebug() {
        return false;
    }
}
