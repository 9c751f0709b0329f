package com.meituan.qcs.diggers;

import java.util.HashMap;
import java.util.Map;

/**
 * 采样服务进程状态：内存、线程数，以及事件存储的条数与大小。
 */
public class Sampler {
    private volatile EventStore store;

    public void attach(EventStore store) {
        this.store = store;
    }

    public Map<String, Object> sample(int topic) {
        Map<String, Object> map = new HashMap<>();
        Runtime runtime = Runtime.getRuntime();
        map.put("memUsed", runtime.totalMemory() - runtime.freeMemory());
        map.put("memMax", runtime.maxMemory());
        map.put("threads", Thread.activeCount());
        EventStore s = store;
        if (s != null && topic == TimestampTrigger.SampleSource.TOPIC_SYSTEM) {
            map.put("persisted", s.getPersistedCount());
            map.put("storage", s.getStorageSize());
        }
        return map;
    }
}
