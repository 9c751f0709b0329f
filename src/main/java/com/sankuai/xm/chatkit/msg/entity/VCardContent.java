package com.sankuai.xm.chatkit.msg.entity;

/**
 * A shared contact card: whose it is, and the name and portrait shown.
 */
public class VCardContent {
    public long uid;
    public String name;
    public String avatarUrl;
}
