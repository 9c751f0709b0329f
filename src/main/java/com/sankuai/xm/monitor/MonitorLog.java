package com.sankuai.xm.monitor;

import com.sankuai.xm.monitor.statistics.MonitorLogger;

/**
 * Steps of the SDK's life (init, login, ...) for the monitoring upload.
 */
public final class MonitorLog {
    private MonitorLog() {
    }

    public static void record(String step) {
        MonitorLogger.log("sdk", "MonitorLog", step);
    }
}
