package com.sankuai.xm.im.message.bean;

/**
 * A message carrying a file: local path before upload, url once the file is on the server.
 */
public class MediaMessage extends IMMessage {
    private String path;
    private String url;
    private String thumbPath;
    private long size;

    public MediaMessage(int msgType) {
        super(msgType);
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
