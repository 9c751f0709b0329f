// Stand-in for the performance-metrics SDK's traffic manager: holds the custom traffic summaries
// the app adds and hands each recorded request to them.
package com.meituan.metrics.traffic;

import java.util.ArrayList;
import java.util.List;

public final class TrafficManager {
    private static final TrafficManager INSTANCE = new TrafficManager();

    private final List<TrafficSummary> summaries = new ArrayList<>();

    public static TrafficManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addSummary(TrafficSummary summary) {
        if (summary != null) {
            summaries.add(summary);
        }
    }

    public synchronized List<TrafficSummary> getSummaries() {
        return new ArrayList<>(summaries);
    }

    public void onTraffic(String url, long upBytes, long downBytes) {
        for (TrafficSummary summary : getSummaries()) {
            summary.onTraffic(url, upBytes, downBytes);
        }
    }
}
