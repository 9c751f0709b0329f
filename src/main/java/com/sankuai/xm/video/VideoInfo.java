package com.sankuai.xm.video;

/**
 * A recorded clip: its file, its cover picture, length (ms), frame size and file size.
 */
public class VideoInfo {
    public String uri;
    public String thumbnailUri;
    public long duration;
    public int width;
    public int height;
    public long size;
}
