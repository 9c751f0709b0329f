// Stand-in for the performance-metrics SDK's traffic sampler: sums bytes sent and received per host.
package com.meituan.metrics.sampler;

import java.util.HashMap;
import java.util.Map;

public final class TrafficSampler {
    private static final TrafficSampler INSTANCE = new TrafficSampler();

    private final Map<String, long[]> totals = new HashMap<>();

    public static TrafficSampler getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String host, long sentBytes, long receivedBytes) {
        long[] total = totals.get(host);
        if (total == null) {
            total = new long[2];
            totals.put(host, total);
        }
        total[0] += sentBytes;
        total[1] += receivedBytes;
    }

    /** {sent, received} bytes of a host so far. */
    public synchronized long[] getTotal(String host) {
        long[] total = totals.get(host);
        return total == null ? new long[2] : total.clone();
    }
}
