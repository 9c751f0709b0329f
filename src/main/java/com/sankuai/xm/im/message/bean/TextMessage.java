package com.sankuai.xm.im.message.bean;

/**
 * A plain text message.
 */
public class TextMessage extends IMMessage {
    public String text;

    public TextMessage() {
        super(TYPE_TEXT);
    }

    /** A text-borne message of another type, such as a template message (13). */
    public TextMessage(int msgType) {
        super(msgType);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
