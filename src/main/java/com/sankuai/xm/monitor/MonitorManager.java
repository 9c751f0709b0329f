package com.sankuai.xm.monitor;

/**
 * Who the monitoring records belong to.
 */
public final class MonitorManager {
    private static volatile long uid;

    private MonitorManager() {
    }

    public static void setUid(long value) {
        uid = value;
    }

    public static long getUid() {
        return uid;
    }
}
