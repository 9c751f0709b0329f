package com.sankuai.xm.im.message.bean;

public class FileMessage extends MediaMessage {
    public FileMessage() {
        super(TYPE_FILE);
    }
}
