package com.sankuai.xm.file.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * content:// addresses of the app's own files for other apps (the camera writes the photo
 * there), through the app's FileProvider.
 */
public final class FileProviderUtils {
    private FileProviderUtils() {
    }

    public static Uri getUriForFile(Context context, File file, String authority) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
