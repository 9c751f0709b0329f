package com.sankuai.xm.im.message.bean;

public class PictureMessage extends ImageMessage {
    /** the server's copies at three sizes; this server keeps one, so all three name it */
    public String thumbnailUrl;
    public String normalUrl;
    public String originUrl;
    /** sent as taken (original), not scaled down */
    public boolean origin;

    public PictureMessage() {
        super();
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        thumbnailUrl = url;
        normalUrl = url;
        originUrl = url;
    }
}
