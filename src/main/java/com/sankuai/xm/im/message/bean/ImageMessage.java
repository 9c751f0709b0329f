package com.sankuai.xm.im.message.bean;

/**
 * A picture message as the picture rows read it: the server url, the local file, a gif url
 * for animated pictures, the file name and the format. url and localPath are the media
 * message's url and path under the names these rows use.
 */
public class ImageMessage extends MediaMessage {
    public String url;
    public String localPath;
    public String gifUrl;
    public String fileName;
    public String format;
    /** the format again, under the name the large picture viewer reads */
    public String type;
    /** the server's copies at three sizes; this server keeps one, so all three name it */
    public String thumbnailUrl;
    public String normalUrl;
    public String originUrl;

    public ImageMessage() {
        super(TYPE_IMAGE);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        this.url = url;
        if (url != null) {
            this.fileName = url.substring(url.lastIndexOf('/') + 1);
        }
    }

    @Override
    public String getPath() {
        return localPath;
    }

    @Override
    public void setPath(String path) {
        super.setPath(path);
        this.localPath = path;
        if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            this.format = path.substring(path.lastIndexOf('.') + 1);
            this.type = format;
        }
    }
}
