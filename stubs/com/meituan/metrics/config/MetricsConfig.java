// Stand-in for the performance-metrics SDK's configuration base: the app overrides what it knows
// of its identity; unknown values stay empty.
package com.meituan.metrics.config;

public class MetricsConfig {

    public String getChannel() {
        return "";
    }

    public String getUuid() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getCityId() {
        return "";
    }
}
