package com.sankuai.xm.login.util;

import com.sankuai.xm.monitor.statistics.MonitorLogger;

/**
 * Login events for the monitoring upload.
 */
public final class LoginReporter {
    private LoginReporter() {
    }

    public static void report(String event) {
        MonitorLogger.log("login", "LoginReporter", event);
    }
}
