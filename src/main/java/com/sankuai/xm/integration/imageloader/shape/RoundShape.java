package com.sankuai.xm.integration.imageloader.shape;

/**
 * Round corners of a loaded picture, radius in pixels.
 */
public class RoundShape implements ImageShape {
    public final int radius;

    public RoundShape(int radius) {
        this.radius = radius;
    }
}
