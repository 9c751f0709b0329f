package com.meituan.android.common.statistics.entity;

/**
 * One statistics event: its kind, id, action, data, category and time.
 */
public class Event {
    public EventType type;
    public String eventId;
    public String action;
    public EventData data;
    public String category;
    public String pageName;
    public long time;
}
