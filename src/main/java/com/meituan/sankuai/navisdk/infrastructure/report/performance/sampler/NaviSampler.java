package com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler;

import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviEvent;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviPerfSampleManager;

/**
 * Takes one performance sample into the event.
 */
public interface NaviSampler {
    void sample(NaviEvent event, NaviPerfSampleManager.PerformanceConfig config);
}
