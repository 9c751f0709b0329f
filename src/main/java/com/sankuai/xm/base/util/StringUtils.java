package com.sankuai.xm.base.util;

import java.io.File;

public final class StringUtils {
    private StringUtils() {
    }

    public static String joinPath(String dir, String name) {
        return FileUtils.concatPath(dir, name);
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }

    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
