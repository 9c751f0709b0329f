package com.meituan.crtmp;

import com.meituan.rtmp.base.report.TrafficReporter;

/**
 * Settings of the streaming client: where its traffic is reported.
 */
public final class RtmpConfig {

    private static volatile TrafficReporter sTrafficReporter;

    private RtmpConfig() {
    }

    public static void setTrafficReporter(TrafficReporter reporter) {
        sTrafficReporter = reporter;
    }

    public static TrafficReporter getTrafficReporter() {
        return sTrafficReporter;
    }

    /** Reports the traffic of one connection, when a reporter is set. */
    public static void reportTraffic(String host, long sentBytes, long receivedBytes) {
        TrafficReporter reporter = sTrafficReporter;
        if (reporter != null) {
            reporter.report(host, sentBytes, receivedBytes);
        }
    }
}
