package com.sankuai.xm.chatkit.msg.entity;

/**
 * Content of a Event message row.
 */
public class EventContent {
    public String text;
}
