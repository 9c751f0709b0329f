package com.sankuai.xm.chatkit.msg.entity;

/**
 * What a video row draws: the video file, its cover (thumbnail path or url), length in
 * seconds and size in bytes.
 */
public class VideoMsgInfo {
    public String videoPath;
    public String thumbnailPath;
    public String screenshotUrl;
    public int duration;
    public long size;
}
