package com.sankuai.xm.chatkit.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Portraits of the chat list and the large pictures: a file picture, else the default; a
 * drawable resource as is.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(Context context, Uri uri, int placeholderRes, int errorRes, ImageView view) {
        String path = uri == null ? null : "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        com.sankuai.xm.integration.imageloader.ImageLoader.load(path).placeholder(placeholderRes).error(errorRes).into(view);
    }

    /** A picture by url or file path; the placeholder stays while no local copy exists. */
    public static void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        com.sankuai.xm.integration.imageloader.ImageLoader.load(url).placeholder(placeholderRes).error(errorRes).into(view);
    }

    public static void loadImage(Context context, java.io.File file, int placeholderRes, int errorRes, ImageView view) {
        loadImage(context, file == null ? null : file.getPath(), placeholderRes, errorRes, view);
    }

    public static void loadResource(Context context, Integer resId, ImageView view) {
        if (resId != null && view != null) {
            view.setImageResource(resId);
        }
    }
}
