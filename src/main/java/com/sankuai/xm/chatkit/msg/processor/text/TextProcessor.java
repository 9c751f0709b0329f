package com.sankuai.xm.chatkit.msg.processor.text;

/**
 * Turns the text of an event or custom row into what it shows.
 */
public interface TextProcessor {
    CharSequence process(CharSequence text);

    /** The shared processor of row text: emoticon codes stand out from the words. */
    static TextProcessor getInstance() {
        return com.sankuai.xm.ui.processors.EmotionProcessor.create(null)::process;
    }
}
