/*
 * Stand-in for the DIO packed-file library's DioFile: a ".dio" package is a zip archive on disk.
 */
package com.meituan.dio.easy;

import java.io.File;

public class DioFile {

    private final File localFile;

    public DioFile(String path) {
        this.localFile = new File(path);
    }

    public static boolean isDioFile(String path) {
        return path != null && path.endsWith(".dio") && new File(path).isFile();
    }

    public File getLocalFile() {
        return localFile;
    }
}
