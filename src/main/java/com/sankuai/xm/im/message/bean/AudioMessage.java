package com.sankuai.xm.im.message.bean;

public class AudioMessage extends MediaMessage {
    public AudioMessage() {
        super(TYPE_AUDIO);
    }
}
