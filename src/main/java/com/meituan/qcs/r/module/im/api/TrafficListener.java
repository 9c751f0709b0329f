package com.meituan.qcs.r.module.im.api;

/**
 * Told the traffic of the chat connection.
 */
public interface TrafficListener {

    /** Bytes sent and received since the last report. */
    class TrafficInfo {
        public long sentBytes;
        public long receivedBytes;

        public TrafficInfo(long sentBytes, long receivedBytes) {
            this.sentBytes = sentBytes;
            this.receivedBytes = receivedBytes;
        }
    }

    void onTraffic(TrafficInfo info);
}
