package com.priveto.android.cache.utils.utils;

import android.support.annotation.Nullable;

import com.priveto.android.cache.file.CacheFileNames;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File helpers of the file cache. Cache files are named name_start_end, so listing sorts them by
 * start time, oldest first.
 */
public class FileUtils {

    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The plain files of dirPath, oldest (smallest start time in the name) first; null when the
     * directory does not exist.
     */
    @Nullable
    public static List<File> listFiles(String dirPath) {
        File dir = new File(dirPath);
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (File child : children) {
            if (child.isFile()) {
                files.add(child);
            }
        }
        Collections.sort(files, (f1, f2) -> {
            int byTime = Long.compare(CacheFileNames.getStartTime(f1.getName()),
                    CacheFileNames.getStartTime(f2.getName()));
            return byTime != 0 ? byTime : f1.getName().compareTo(f2.getName());
        });
        return files;
    }

    /** The total length of the files under path (the file's own length for a plain file). */
    public static long getFileSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Creates the file and its parent directories when missing; null when it cannot be made. */
    @Nullable
    public static File createFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes each path; a directory is deleted with everything under it. */
    public static void deleteFiles(String[] paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                delete(new File(path));
            }
        }
    }

    public static void deleteFiles(List<File> files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file != null) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
