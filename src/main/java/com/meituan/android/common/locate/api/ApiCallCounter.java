package com.meituan.android.common.locate.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts calls of sensitive system APIs (location updates, GPS status …) by name.
 */
public class ApiCallCounter {
    private static final ConcurrentHashMap<String, AtomicLong> COUNTS = new ConcurrentHashMap<>();

    public static void count(String api, int times) {
        if (api == null) {
            return;
        }
        AtomicLong c = COUNTS.get(api);
        if (c == null) {
            AtomicLong fresh = new AtomicLong();
            c = COUNTS.putIfAbsent(api, fresh);
            if (c == null) {
                c = fresh;
            }
        }
        c.addAndGet(times);
    }

    public static long get(String api) {
        AtomicLong c = api == null ? null : COUNTS.get(api);
        return c == null ? 0L : c.get();
    }

    public static Map<String, Long> snapshot() {
        Map<String, Long> out = new HashMap<>();
        for (Map.Entry<String, AtomicLong> e : COUNTS.entrySet()) {
            out.put(e.getKey(), e.getValue().get());
        }
        return out;
    }

    public static void reset() {
        COUNTS.clear();
    }
}
