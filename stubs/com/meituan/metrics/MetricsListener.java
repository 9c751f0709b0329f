// Stand-in for the performance-metrics SDK: a receiver of recorded steps and exceptions.
package com.meituan.metrics;

public interface MetricsListener {
    void onStep(String step, long elapsedRealtime);

    void onException(Throwable throwable, String module);
}
