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
}
