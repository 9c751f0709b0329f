package com.meituan.android.common.locate.platform.sniffer;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts sniffer entries per module and type; the counts are read by the monitoring upload.
 */
public class SnifferReporter {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static void report(SnifferData.Entry entry) {
        if (entry == null) {
            return;
        }
        synchronized (COUNTS) {
            Integer n = COUNTS.get(entry.toString());
            COUNTS.put(entry.toString(), n == null ? 1 : n + 1);
        }
        LogUtils.d("sniffer " + entry);
    }

    public static int count(String module, String type) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(module + ":" + type);
            return n == null ? 0 : n;
        }
    }
}
