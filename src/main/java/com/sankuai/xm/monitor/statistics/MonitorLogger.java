package com.sankuai.xm.monitor.statistics;

import android.util.Log;

import com.sankuai.xm.monitor.report.ReportManager;

/**
 * Records monitoring events (module, place, detail) to the log and queues them for upload.
 */
public final class MonitorLogger {
    private static final String TAG = "MonitorLogger";

    private MonitorLogger() {
    }

    public static void log(String module, String place, String detail) {
        Log.i(TAG, module + " " + place + " " + detail);
        ReportManager.getInstance().add(module, place, detail);
    }

    public static void logError(String module, String place, Throwable e) {
        Log.e(TAG, module + " " + place, e);
        ReportManager.getInstance().add(module, place, String.valueOf(e));
    }

    public static void error(String module, String place, Throwable e) {
        logError(module, place, e);
    }

    public static void logException(String module, String place, Throwable e) {
        logError(module, place, e);
    }

    public static void reportException(String module, String place, Throwable e) {
        logException(module, place, e);
    }

    public static void b(String module, String place, Throwable e) {
        logException(module, place, e);
    }
}
