package com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.mem;

import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviEvent;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviPerfSampleManager;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.NaviSampler;

/**
 * Java heap in use, in MB.
 */
public class NaviMemSampler implements NaviSampler {
    @Override
    public void sample(NaviEvent event, NaviPerfSampleManager.PerformanceConfig config) {
        if (config == null || !config.memEnable || event == null) {
            return;
        }
        Runtime rt = Runtime.getRuntime();
        event.addMem((rt.totalMemory() - rt.freeMemory()) / (1024f * 1024f));
    }
}
