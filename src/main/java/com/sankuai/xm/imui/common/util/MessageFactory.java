package com.sankuai.xm.imui.common.util;

import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.PictureMessage;
import com.sankuai.xm.im.message.bean.TextMessage;

import java.io.File;

/**
 * Makes new outgoing messages.
 */
public final class MessageFactory {
    private MessageFactory() {
    }

    public static TextMessage createTextMessage(String text) {
        TextMessage message = new TextMessage();
        message.setText(text);
        return message;
    }

    /** A file message for a local file; name is the name shown, format its type. */
    public static FileMessage createFileMessage(String path, String name, String format) {
        FileMessage message = new FileMessage();
        message.setPath(path);
        message.setSize(new File(path).length());
        return message;
    }
}
