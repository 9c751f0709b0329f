package com.sankuai.xm.im.message.bean;

public class VideoMessage extends MediaMessage {
    /** the cover picture: local file and server url */
    public String screenshotPath;
    public String screenshotUrl;
    /** the video file and its server url under the names the video row reads */
    public String localPath;
    public String videoUrl;
    /** length in ms and frame size of a recorded clip */
    public int duration;
    public short width;
    public short height;

    public String getVideoPath() {
        return getPath();
    }

    public VideoMessage() {
        super(TYPE_VIDEO);
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void setPath(String path) {
        super.setPath(path);
        this.localPath = path;
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        this.videoUrl = url;
    }
}
