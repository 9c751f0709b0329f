package com.meituan.qcs.android.nettraffic;

import android.content.Context;

import com.meituan.qcs.android.nettraffic.bean.TrafficEntity;
import com.meituan.qcs.android.nettraffic.bean.TrafficSnapshot;
import com.meituan.qcs.android.nettraffic.core.TrafficMonitor;
import com.meituan.qcs.android.nettraffic.core.strategy.NetworkTypeChange;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds up the app's network traffic per interface name ("api" from the network layer, "uid" from
 * the monitor's samples).
 */
public class TrafficManager {
    private static final TrafficManager INSTANCE = new TrafficManager();

    private final Map<String, TrafficSnapshot> totals = new HashMap<>();
    private TrafficMonitor monitor;

    public static TrafficManager getInstance() {
        return INSTANCE;
    }

    /** Starts sampling: once now and after each change to Wi-Fi or mobile. */
    public synchronized void init(Context context) {
        if (monitor != null || context == null) {
            return;
        }
        monitor = new TrafficMonitor(context);
        monitor.start(new NetworkTypeChange());
    }

    public synchronized void record(TrafficEntity entity) {
        if (entity == null) {
            return;
        }
        String key = entity.interfaceName == null ? "" : entity.interfaceName;
        TrafficSnapshot old = totals.get(key);
        totals.put(key, entity.toSnapshot().plus(old));
    }

    public synchronized TrafficSnapshot getTotal(String interfaceName) {
        TrafficSnapshot s = totals.get(interfaceName == null ? "" : interfaceName);
        return s == null ? new TrafficSnapshot(0, 0) : s;
    }

    public synchronized void clear() {
        totals.clear();
    }
}
