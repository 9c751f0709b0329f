package com.meituan.qcs.carrier.monitor;

import com.meituan.qcs.carrier.Log2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 上报结果统计：成功与失败次数，失败时记下原因。
 */
public class MonitorReporter {
    private static final AtomicLong SUCCESS = new AtomicLong();
    private static final AtomicLong FAILURE = new AtomicLong();
    private static volatile String lastFailure;

    public static void report(boolean success, Object reason) {
        if (success) {
            SUCCESS.incrementAndGet();
            return;
        }
        FAILURE.incrementAndGet();
        lastFailure = String.valueOf(reason);
        Log2.error("Monitor", "upload failed (" + FAILURE.get() + "): " + lastFailure);
    }
}
