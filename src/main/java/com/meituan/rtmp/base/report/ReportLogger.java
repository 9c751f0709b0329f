package com.meituan.rtmp.base.report;

import com.meituan.rtmp.base.RtmpLogger;

/**
 * Logs a line that is also worth reporting (configuration, debug switches): to the log and, as
 * a "log" event, to the app's report callback.
 */
public class ReportLogger {
    public static void log(String msg) {
        EventReporter.report("log", msg);
    }
}
