package com.sankuai.xm.ui.entity;

/**
 * What a chat-list row shows of a chat: its id, name and portrait address.
 */
public class ChatItemInfo {
    public long id;
    public String name;
    public String portraitUrl;
}
