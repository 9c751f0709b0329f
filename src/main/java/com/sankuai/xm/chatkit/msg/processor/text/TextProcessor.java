package com.sankuai.xm.chatkit.msg.processor.text;

/**
 * Turns the text of an event or custom row into what it shows.
 */
public interface TextProcessor {
    CharSequence process(CharSequence text);
}
