package com.sankuai.xm.integration.imageloader.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Picture addresses as uris: a url as it is, a plain path as a file uri.
 */
public final class ImageUriUtils {
    private ImageUriUtils() {
    }

    public static Uri toUri(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return address.startsWith("/") ? Uri.fromFile(new java.io.File(address)) : Uri.parse(address);
    }
}
