package com.sankuai.xm.base.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class FileTypeUtils {
    private static final Set<String> IMAGE_TYPES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));

    private FileTypeUtils() {
    }

    /** Whether a file type (extension, any case) is a picture. */
    public static boolean isImage(String type) {
        return type != null && IMAGE_TYPES.contains(type.toLowerCase(java.util.Locale.US));
    }
}
