package com.sankuai.xm.chatkit.widget.shape;

/**
 * A view whose outline a shape draws.
 */
public interface Shapeable {
    void setShape(BorderShape shape);

    void setShape(ChatMsgShape shape);
}
