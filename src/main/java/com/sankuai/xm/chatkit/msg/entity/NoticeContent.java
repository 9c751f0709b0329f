package com.sankuai.xm.chatkit.msg.entity;

/**
 * Content of a Notice message row.
 */
public class NoticeContent {
    public String text;
}
