package com.sankuai.xm.ui.util;

import com.sankuai.xm.base.util.FileTypeUtil;

/**
 * The format a file message names: its extension, lower case.
 */
public final class FileFormatUtils {
    private FileFormatUtils() {
    }

    public static String getFormat(String path) {
        return FileTypeUtil.getType(path);
    }
}
