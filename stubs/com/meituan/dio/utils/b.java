/*
 * Stand-in for the DIO packed-file library's shrunk file helper: deletes a file or folder tree.
 */
package com.meituan.dio.utils;

import java.io.File;

public final class b {

    private b() {
    }

    public static boolean b(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                b(child);
            }
        }
        return file.delete();
    }
}
