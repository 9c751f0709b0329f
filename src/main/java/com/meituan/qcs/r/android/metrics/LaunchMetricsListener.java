package com.meituan.qcs.r.android.metrics;

import com.meituan.metrics.MetricsListener;
import com.meituan.qcs.carrier.EnvManager;

/**
 * Reports the launch steps the metrics SDK records.
 */
public class LaunchMetricsListener implements MetricsListener {

    @Override
    public void onStep(String step, long elapsedRealtime) {
        if (step != null && step.startsWith("app_create")) {
            EnvManager.report("metrics", "launch", step + "@" + elapsedRealtime);
        }
    }

    @Override
    public void onException(Throwable throwable, String module) {
    }
}
