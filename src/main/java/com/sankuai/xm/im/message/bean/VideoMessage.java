package com.sankuai.xm.im.message.bean;

public class VideoMessage extends MediaMessage {
    /** the cover picture: local file and server url */
    public String screenshotPath;
    public String screenshotUrl;

    public String getVideoPath() {
        return getPath();
    }

    public VideoMessage() {
        super(TYPE_VIDEO);
    }
}
