package com.sankuai.xm.im.message.bean;

/**
 * A plain text message.
 */
public class TextMessage extends IMMessage {
    public String text;

    public TextMessage() {
        super(TYPE_TEXT);
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
