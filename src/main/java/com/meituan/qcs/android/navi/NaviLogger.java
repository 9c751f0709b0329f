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
}
