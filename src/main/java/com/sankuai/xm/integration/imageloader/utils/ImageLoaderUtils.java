package com.sankuai.xm.integration.imageloader.utils;

/**
 * Picture addresses as the image loader takes them.
 */
public final class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }

    public static String fromFilePath(String path) {
        return path == null ? null : path.startsWith("file://") ? path : "file://" + path;
    }

    public static String fromUrl(String url) {
        return url;
    }
}
