package com.sankuai.xm.chatkit.widget.shape;

/**
 * A view whose outline a shape draws.
 */
public interface Shapeable {
    Shape getShape();

    void setShape(Shape shape);
}
