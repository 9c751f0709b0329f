package com.sankuai.xm.integration.imageloader.shape;

/**
 * Round corners of the given radius in pixels.
 */
public class RoundCornerShape extends RoundShape {
    public RoundCornerShape(int radius) {
        super(radius);
    }
}
