package com.meituan.sankuai.navisdk.playback.data;

/**
 * A recorded navigation event of a task (a voice prompt, a route plan, a reported issue, ...):
 * its category, text, when and where it happened.
 */
public class EventPlayback {
    public String category;
    public String msg;
    public long time;
    public double latitude;
    public double longitude;
}
