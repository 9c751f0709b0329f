package com.sankuai.xm.chatkit.provider;

/**
 * How a provider wants one message drawn: the row style (0 received, 4 own), a sub style and an
 * extra style for the bubble, the direction, and a fixed size for card rows (0: wrap). Other
 * row types read style as viewStyle and viewType.
 */
public class MessageViewState {
    public int style;
    public int subStyle;
    public int extraStyle;
    public int direction;
    public int viewStyle;
    public int viewType;
    /** the direction, under the name place rows read */
    public int viewState;
    public int width;
    public int height;

    public MessageViewState() {
    }

    public MessageViewState(int style, int direction) {
        this.style = style;
        this.viewStyle = style;
        this.viewType = style;
        this.direction = direction;
        this.viewState = direction;
    }
}
