package com.sankuai.xm.chatkit.widget.shape;

/**
 * A rounded border around a row's content; leftSide marks a received message.
 */
public class BorderShape extends Shape {
    /** Border width, corner radius (px) and colour. */
    public static class Style {
        public float borderWidth;
        public float cornerRadius;
        public int borderColor;
    }

    public boolean leftSide;
    private Style style = new Style();

    public void setStyle(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    protected float cornerRadius() {
        return style.cornerRadius;
    }

    @Override
    protected float borderWidth() {
        return style.borderWidth;
    }

    @Override
    protected int borderColor() {
        return style.borderColor;
    }
}
