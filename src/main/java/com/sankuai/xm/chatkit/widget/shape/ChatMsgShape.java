package com.sankuai.xm.chatkit.widget.shape;

/**
 * A chat bubble outline with the tail on the left (received) or right (own) side.
 */
public class ChatMsgShape extends Shape {
    /** Border, corner radius (px), colour and the tail's offset from the top. */
    public static class Attributes {
        public float borderWidth;
        public float cornerRadius;
        public int borderColor;
        public int offsetY;
    }

    public boolean leftAligned;
    private Attributes attributes = new Attributes();

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    protected float cornerRadius() {
        return attributes.cornerRadius;
    }

    @Override
    protected float borderWidth() {
        return attributes.borderWidth;
    }

    @Override
    protected int borderColor() {
        return attributes.borderColor;
    }
}
