package com.sankuai.xm.integration.imageloader.shape;

/**
 * The outline a loaded picture is drawn in.
 */
public interface ImageShape {
}
