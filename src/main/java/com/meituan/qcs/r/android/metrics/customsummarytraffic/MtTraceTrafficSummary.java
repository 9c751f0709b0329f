package com.meituan.qcs.r.android.metrics.customsummarytraffic;

import com.meituan.metrics.traffic.TrafficSummary;

/**
 * Sums the traffic of the built-in navigation's trace requests.
 */
public class MtTraceTrafficSummary implements TrafficSummary {

    private long upBytes;
    private long downBytes;

    @Override
    public synchronized void onTraffic(String url, long up, long down) {
        if (url != null && url.contains("trace")) {
            upBytes += up;
            downBytes += down;
        }
    }

    public synchronized long getUpBytes() {
        return upBytes;
    }

    public synchronized long getDownBytes() {
        return downBytes;
    }
}
