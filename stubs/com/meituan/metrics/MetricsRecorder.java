// Stand-in for the performance-metrics SDK's step recorder: each step is marked on Metrics;
// end() closes the recording that led up to it.
package com.meituan.metrics;

public final class MetricsRecorder {
    private static final MetricsRecorder INSTANCE = new MetricsRecorder();

    private volatile boolean ended;

    public static MetricsRecorder getInstance() {
        return INSTANCE;
    }

    public MetricsRecorder recordStep(String step) {
        if (!ended) {
            Metrics.getInstance().markStep(step);
        }
        return this;
    }

    public void end() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }
}
