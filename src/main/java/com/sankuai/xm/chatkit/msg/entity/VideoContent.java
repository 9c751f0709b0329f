package com.sankuai.xm.chatkit.msg.entity;

/**
 * A video message's content: the local cover picture.
 */
public class VideoContent {
    public String screenshotPath;
}
