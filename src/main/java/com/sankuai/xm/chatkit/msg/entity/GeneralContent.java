package com.sankuai.xm.chatkit.msg.entity;

/**
 * Content of a General message row.
 */
public class GeneralContent {
    public String text;
}
