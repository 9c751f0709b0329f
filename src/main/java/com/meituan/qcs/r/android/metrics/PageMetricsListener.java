package com.meituan.qcs.r.android.metrics;

import com.meituan.metrics.MetricsListener;
import com.meituan.qcs.carrier.EnvManager;

/**
 * Reports the page steps the metrics SDK records.
 */
public class PageMetricsListener implements MetricsListener {

    @Override
    public void onStep(String step, long elapsedRealtime) {
        if (step != null && step.startsWith("qcs_") && !step.startsWith("app_create")) {
            EnvManager.report("metrics", "page", step + "@" + elapsedRealtime);
        }
    }

    @Override
    public void onException(Throwable throwable, String module) {
    }
}
