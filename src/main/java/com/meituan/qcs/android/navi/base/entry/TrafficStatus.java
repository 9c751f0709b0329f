package com.meituan.qcs.android.navi.base.entry;

/**
 * The traffic on a stretch of the route: status (0 unknown, 1 smooth, 2 slow, 3 jam, 4 heavy jam), point indexes and metres.
 */
public class TrafficStatus {
    private int status;
    private int fromIndex;
    private int toIndex;
    private int distance;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /** The same as setFromIndex: the first point index of the stretch. */
    public void setStartIndex(int startIndex) {
        this.fromIndex = startIndex;
    }

    /** The same as setToIndex: the last point index of the stretch. */
    public void setEndIndex(int endIndex) {
        this.toIndex = endIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
