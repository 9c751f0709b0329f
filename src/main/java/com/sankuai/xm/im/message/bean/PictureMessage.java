package com.sankuai.xm.im.message.bean;

public class PictureMessage extends ImageMessage {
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
