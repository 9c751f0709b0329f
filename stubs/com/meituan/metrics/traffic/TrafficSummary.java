// Stand-in for the performance-metrics SDK: a custom summary of the app's network traffic.
package com.meituan.metrics.traffic;

public interface TrafficSummary {
    void onTraffic(String url, long upBytes, long downBytes);
}
