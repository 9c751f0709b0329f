package com.sankuai.xm.im.message.bean;

import java.io.File;

/**
 * A file message as the file rows read it: the file's local path and name, its size, its url
 * and the download token (none on this server).
 */
public class IMFileMessage extends MediaMessage {
    public IMFileMessage() {
        super(TYPE_FILE);
    }

    public String getFilePath() {
        return getPath();
    }

    public String getFileName() {
        String path = getPath() != null ? getPath() : getUrl();
        return path == null ? null : new File(path).getName();
    }

    public String getToken() {
        return "";
    }
}
