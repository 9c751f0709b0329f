package com.sankuai.xm.monitor.ui;

import com.sankuai.xm.monitor.statistics.MonitorLogger;

/**
 * Counts taps on the chat UI's controls by code (0 extra, 1 voice, 4 send, 10 menu, ...) for
 * the monitoring upload.
 */
public final class UiMonitor {
    private static final int[] CLICKS = new int[32];

    private UiMonitor() {
    }

    public static void recordClick(int code) {
        synchronized (CLICKS) {
            if (code >= 0 && code < CLICKS.length) {
                CLICKS[code]++;
            }
        }
        MonitorLogger.log("ui", "click", String.valueOf(code));
    }

    public static int getClicks(int code) {
        synchronized (CLICKS) {
            return code >= 0 && code < CLICKS.length ? CLICKS[code] : 0;
        }
    }
}
