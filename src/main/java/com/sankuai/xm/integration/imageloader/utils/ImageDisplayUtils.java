package com.sankuai.xm.integration.imageloader.utils;

import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundShape;

/**
 * Shows a picture in a view in one call.
 */
public final class ImageDisplayUtils {
    public static ChangeQuickRedirect patchRedirect;

    private ImageDisplayUtils() {
    }

    public static void displayImage(View view, Uri uri, RoundShape shape) {
        ImageLoader.load(uri).shape(shape).into(view);
    }
}
