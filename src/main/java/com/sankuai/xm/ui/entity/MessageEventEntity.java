package com.sankuai.xm.ui.entity;

/**
 * A user's profile as the message rows show it. status 3: the user has left.
 */
public class MessageEventEntity {
    public long uid;
    public String name;
    public String avatarUrl;
    public String avatar;
    public int status;
}
