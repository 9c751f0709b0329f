package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.report.ReportLogger;

/**
 * Log of the navigation views.
 */
public class NaviLogger {
    private static final String TAG = "navi";

    public static void log(String msg) {
        ReportLogger.log(TAG, msg);
    }

    public static void info(String msg) {
        ReportLogger.log(TAG, msg);
    }

    /** An error line: kept for reports like the others, and written to the error log. */
    public static void e(String msg) {
        ReportLogger.log(TAG, msg);
        android.util.Log.e(TAG, msg);
    }
}
