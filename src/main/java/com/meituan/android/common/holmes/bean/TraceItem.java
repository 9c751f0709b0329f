package com.meituan.android.common.holmes.bean;

/**
 * One recorded trace point: which process and thread passed which tagged point, when, and for how
 * long. seq is the row number the database gave it (0 until it is saved).
 */
public class TraceItem {
    public long seq;
    public int processId;
    public String threadName;
    public String tag;
    public String name;
    public long timestamp;
    public long duration;
    public String extra;

    public TraceItem() {
    }

    public TraceItem(int processId, String tag, String name, long timestamp) {
        this.processId = processId;
        this.tag = tag;
        this.name = name;
        this.timestamp = timestamp;
        this.threadName = Thread.currentThread().getName();
    }
}
