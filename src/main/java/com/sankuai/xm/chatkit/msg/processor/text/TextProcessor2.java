package com.sankuai.xm.chatkit.msg.processor.text;

/**
 * Turns a text message's text into what its row shows.
 */
public interface TextProcessor2 {
    CharSequence process(CharSequence text);

    /** The colour of the links it marks; a processor that marks no links ignores it. */
    default void overrideLinkColor(int color) {
    }
}
