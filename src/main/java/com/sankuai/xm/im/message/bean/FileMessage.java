package com.sankuai.xm.im.message.bean;

/**
 * A file sent in a chat (any file; a long text goes as a .txt file whose extension says
 * {"style":"text"}).
 */
public class FileMessage extends IMFileMessage {
    public FileMessage() {
        super();
    }
}
