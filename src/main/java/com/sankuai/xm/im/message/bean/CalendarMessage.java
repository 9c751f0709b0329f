package com.sankuai.xm.im.message.bean;

/**
 * A calendar event shared in a chat: start and end (ms), title, place and the reminder.
 */
public class CalendarMessage extends IMMessage {
    public static final int TYPE_CALENDAR = 16;

    private long dtStart;
    private long dtEnd;
    private String title;
    private String location;
    private String remind;

    public CalendarMessage() {
        super(TYPE_CALENDAR);
    }

    public long getDtStart() { return dtStart; }
    public void setDtStart(long dtStart) { this.dtStart = dtStart; }
    public long getDtEnd() { return dtEnd; }
    public void setDtEnd(long dtEnd) { this.dtEnd = dtEnd; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getRemind() { return remind; }
    public void setRemind(String remind) { this.remind = remind; }
}
