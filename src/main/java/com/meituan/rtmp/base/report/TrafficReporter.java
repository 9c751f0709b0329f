package com.meituan.rtmp.base.report;

/**
 * Told the bytes one streaming connection sent and received.
 */
public interface TrafficReporter {
    void report(String host, long sentBytes, long receivedBytes);
}
