package com.sankuai.xm.base.util;

import android.view.View;

/**
 * Pictures by uri or file path into image views, through the IM image loader; a view that
 * shows no pictures is left as it is.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, View view) {
        com.sankuai.xm.integration.imageloader.ImageLoader.load(uri).into(view);
    }
}
