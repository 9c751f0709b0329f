package com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.cpu;

import android.os.Process;
import android.os.SystemClock;

import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviEvent;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.NaviPerfSampleManager;
import com.meituan.sankuai.navisdk.infrastructure.report.performance.sampler.NaviSampler;

/**
 * CPU use of the app process since the previous sample, in percent of one core.
 */
public class NaviCpuSampler implements NaviSampler {
    private long lastCpuMs = -1;
    private long lastWallMs;

    @Override
    public void sample(NaviEvent event, NaviPerfSampleManager.PerformanceConfig config) {
        if (config == null || !config.cpuEnable || event == null) {
            return;
        }
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        if (lastCpuMs >= 0 && wall > lastWallMs) {
            event.addCpu(100f * (cpu - lastCpuMs) / (wall - lastWallMs));
        }
        lastCpuMs = cpu;
        lastWallMs = wall;
    }
}
