package com.tencent.tencentmap.navisdk.data;

/**
 * A voice prompt of the navigation: the text to speak and its priority.
 */
public class TtsText {
    public String text;
    public int priority;

    public TtsText(String text, int priority) {
        this.text = text;
        this.priority = priority;
    }
}
