package com.meituan.sankuai.navisdk.infrastructure.report.performance;

import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.init.NaviInit;

import java.util.ArrayList;
import java.util.List;

/**
 * The performance samples of one navigation: CPU (%) and memory (MB) readings; reported as
 * average and peak, and written to the local performance file.
 */
public class NaviEvent {
    private final NaviPerfSampleManager.PerformanceConfig config;
    private final List<Float> cpu = new ArrayList<>();
    private final List<Float> mem = new ArrayList<>();
    private int sampleCount;

    public NaviEvent(NaviPerfSampleManager.PerformanceConfig config) {
        this.config = config;
    }

    public synchronized void addCpu(float percent) {
        cpu.add(percent);
    }

    public synchronized void addMem(float mb) {
        mem.add(mb);
    }

    /** One round of samplers has run. */
    public synchronized void sample() {
        sampleCount++;
    }

    static float avg(List<Float> values) {
        if (values.isEmpty()) {
            return 0f;
        }
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        return sum / values.size();
    }

    static float max(List<Float> values) {
        float m = 0;
        for (float v : values) {
            m = Math.max(m, v);
        }
        return m;
    }

    public synchronized String summary() {
        return "{\"samples\":" + sampleCount + ",\"cpuAvg\":" + avg(cpu) + ",\"cpuMax\":" + max(cpu)
                + ",\"memAvg\":" + avg(mem) + ",\"memMax\":" + max(mem) + "}";
    }

    public synchronized void report() {
        Statistic.param("summary", summary());
        Statistic.key("navi_performance");
    }

    public synchronized void recordSampleData() {
        NaviPerfFileManager.getInstance().append(NaviInit.getContext(), summary());
    }
}
