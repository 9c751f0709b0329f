package com.sankuai.xm.base.util;

import java.util.Locale;

public final class FileTypeUtil {
    private FileTypeUtil() {
    }

    /** The extension of a file name, lower case, or "" when it has none. */
    public static String getType(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
