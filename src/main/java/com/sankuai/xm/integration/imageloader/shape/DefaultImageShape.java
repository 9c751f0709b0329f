package com.sankuai.xm.integration.imageloader.shape;

/**
 * The picture as it is: square corners.
 */
public class DefaultImageShape extends RoundShape {
    public DefaultImageShape() {
        super(0);
    }
}
