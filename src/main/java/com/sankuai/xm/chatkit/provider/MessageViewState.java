package com.sankuai.xm.chatkit.provider;

/**
 * How a provider wants one message drawn: the row style (0 received, 4 own), a sub style and an
 * extra style for the bubble, and the direction.
 */
public class MessageViewState {
    public int style;
    public int subStyle;
    public int extraStyle;
    public int direction;

    public MessageViewState() {
    }

    public MessageViewState(int style, int direction) {
        this.style = style;
        this.direction = direction;
    }
}
