package com.meituan.sankuai.navisdk.playback.data;

/**
 * A recorded guidance (TBT) message of a task: its type, text, when and where it came.
 */
public class TbtMsgExtra {
    public String type;
    public String msg;
    public long time;
    public double latitude;
    public double longitude;
}
