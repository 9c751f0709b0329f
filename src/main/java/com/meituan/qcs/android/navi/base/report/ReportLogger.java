package com.meituan.qcs.android.navi.base.report;

import com.meituan.qcs.android.navi.base.util.LogUtil;

/**
 * Log lines of the navigation module that are kept for reports.
 */
public class ReportLogger {
    private static final int MAX_KEPT = 200;
    private static final java.util.List<String> RECENT = new java.util.ArrayList<>();

    public static void log(String tag, String msg) {
        synchronized (RECENT) {
            RECENT.add(tag + ": " + msg);
            if (RECENT.size() > MAX_KEPT) {
                RECENT.remove(0);
            }
        }
        LogUtil.log(tag, msg);
    }

    public static java.util.List<String> getRecent() {
        synchronized (RECENT) {
            return new java.util.ArrayList<>(RECENT);
        }
    }
}
