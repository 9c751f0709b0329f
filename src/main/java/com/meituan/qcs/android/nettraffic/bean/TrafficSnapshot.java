package com.meituan.qcs.android.nettraffic.bean;

/**
 * Received and sent byte counts at one moment.
 */
public class TrafficSnapshot {
    public final long rxBytes;
    public final long txBytes;

    public TrafficSnapshot(long rxBytes, long txBytes) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    public long total() {
        return rxBytes + txBytes;
    }

    /** This snapshot less an earlier one. */
    public TrafficSnapshot minus(TrafficSnapshot earlier) {
        if (earlier == null) {
            return this;
        }
        return new TrafficSnapshot(rxBytes - earlier.rxBytes, txBytes - earlier.txBytes);
    }

    public TrafficSnapshot plus(TrafficSnapshot other) {
        if (other == null) {
            return this;
        }
        return new TrafficSnapshot(rxBytes + other.rxBytes, txBytes + other.txBytes);
    }
}
