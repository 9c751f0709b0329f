package com.meituan.qcs.android.navi.base.entry;

/**
 * A stretch of the route with one traffic status (0 unknown, 1 smooth, 2 slow, 3 jam, 4 heavy
 * jam) and its length in metres.
 */
public class TrafficSegment {
    private final int length;
    private final int status;

    public TrafficSegment(int length, int status) {
        this.length = length;
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }
}
