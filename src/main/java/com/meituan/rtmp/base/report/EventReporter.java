package com.meituan.rtmp.base.report;

import com.meituan.rtmp.base.RtmpLogger;

/**
 * Hands key/value events of the RTMP SDK to the app's {@link ReportCallback}.
 */
public class EventReporter {
    private static volatile ReportCallback callback;

    public static void setCallback(ReportCallback reportCallback) {
        callback = reportCallback;
    }

    public static void report(String key, String value) {
        RtmpLogger.log("[event]" + key + ":" + value);
        ReportCallback c = callback;
        if (c != null) {
            c.onReport(key, value);
        }
    }
}
