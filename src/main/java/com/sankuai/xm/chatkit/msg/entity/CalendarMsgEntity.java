package com.sankuai.xm.chatkit.msg.entity;

/**
 * A calendar event as its row shows it: title, place, times, who takes part (a JSON array of
 * names), the reminder and who sent it.
 */
public class CalendarMsgEntity {
    public String title;
    public String location;
    public long beginTime;
    public long endTime;
    public String members;
    public String remind;
    public String sender;
}
