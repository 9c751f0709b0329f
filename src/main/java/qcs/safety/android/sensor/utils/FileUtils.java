package qcs.safety.android.sensor.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import qcs.safety.android.sensor.base.log.QssLogger;

/**
 * Wraps java.io.File in path-based helpers for size, counting, creating, listing, sorting,
 * filtering and deleting. Helpers that take a single path check it with isValidPath, directly or
 * through exists2. They report failure as 0, false or null rather than throwing, and log several
 * of these failures through QssLogger. Size is summed recursively, while counting, filtering and
 * sorting look only at a folder's direct children.
 */
public class FileUtils {
    private static final String TAG = "[SSD]" + FileUtils.class.getSimpleName();

    /**
     * A missing or empty path gives 0, and a directory gives the total of all files beneath it.
     */
    public static long getSize(String path) {
        return exists2(path) ? getSize(new File(path)) : 0;
    }

    public static int countFiles(String dirPath) {
        if (!exists2(dirPath)) {
            return 0;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.isDirectory()) {
            return 0;
        }
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error, which is counted as 0.
        return files != null ? files.length : 0;
    }

    public static long fileLength(String path) {
        return exists2(path) ? new File(path).length() : 0;
    }

    public static boolean exists2(String path) {
        if (!isValidPath(path)) {
            return false;
        }
        return new File(path).exists();
    }

    public static boolean createFolder(String path) {
        if (!isValidPath(path)) {
            QssLogger.debug(TAG, "failed to create new folder, because of invalid path: " + path);
            return false;
        }
        File file = new File(path);
        // An existing non-directory at this path falls through to mkdir, which then returns false.
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        QssLogger.debug(TAG, "create new folder: " + path);
        // mkdir creates only the last path segment, so this returns false when the parent folder
        // is also missing.
        return file.mkdir();
    }

    @Nullable
    public static File createFile(String filePath) {
        if (!isValidPath(filePath)) {
            QssLogger.debug(TAG, "failed to create new file, because of invalid path: " + filePath);
            return null;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file;
        }
        File dirFile = file.getParentFile();
        if (dirFile == null) {
            QssLogger.debug(TAG, "failed to create new file, because of empty File instance of its parent folder: " + filePath);
            return null;
        }
        // createFolder makes only one level, so for a file two or more missing folders deep,
        // createNewFile throws IOException, which is caught below, and null is returned.
        if (!dirFile.exists()) {
            FileUtils.createFolder(dirFile.getAbsolutePath());
        }
        try {
            // createNewFile returns false when the file appeared after the exists check, and that
            // case is reported as null.
            return !file.createNewFile() ? null : file;
        } catch (IOException e) {
            QssLogger.info(TAG, "failed to crete new file: path = " + filePath + ", exception info = " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static List<File> filterFiles(String dirPath, String filter) {
        if (!exists2(dirPath)) {
            QssLogger.debug(TAG, "failed to filter, because directory not exists: " + dirPath);
            return null;
        }
        // findFiles checks only the root itself or its direct children, never any deeper level.
        return findFiles(new File(dirPath), filter);
    }

    @Nullable
    public static List<File> sortFiles(String dirPath) {
        if (!exists2(dirPath)) {
            QssLogger.debug(TAG, "failed to sort files, because directory not exists: " + dirPath);
            return null;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.isDirectory()) {
            QssLogger.debug(TAG, "failed to sort files, because target file is not directory: " + dirPath);
            return null;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            QssLogger.debug(TAG, "failed to sort files, because of empty children file: " + dirPath);
            return null;
        }
        // Arrays.asList wraps the listed array, so the list can be sorted in place but not
        // resized.
        final List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, (f1, f2) -> compareByName(f1, f2));
        return fileList;
    }

    private static int compareByName(File file1, File file2) {
        if (file1.isDirectory() != file2.isDirectory()) {
            // Directories sort before files; within each group, names compare with
            // String.compareTo, so "B.log" comes before "a.log".
            return file1.isDirectory() ? -1 : 1;
        }
        return file1.getName().compareTo(file2.getName());
    }

    public static void deleteFiles(List<File> fileList, final String... excludeFiles) {
        if (fileList == null || fileList.isEmpty()) {
            QssLogger.debug(TAG, "failed to delete file, because of empty file list.");
            return;
        }
        // Exclusions match by bare file name, so "x.log" spares every listed file named x.log,
        // whatever folder it is in.
        List<String> noNeedDeleteFiles = Arrays.asList(excludeFiles.clone());
        for (File file : fileList) {
            if (file == null) {
                continue;
            }
            if (noNeedDeleteFiles == null || !noNeedDeleteFiles.contains(file.getName())) {
                file.delete();
            }
        }
    }

    public static void deleteFilesByPath(final String... fileList) {
        if (fileList == null || fileList.length == 0) {
            QssLogger.debug(TAG, "failed to delete file, because of empty file.");
            return;
        }
        // Delete results are ignored, and a path that does not exist just makes File.delete return
        // false.
        for (String path : fileList) {
            (new File(path)).delete();
        }
    }

    private static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path);
    }

    /**
     * Returns a regular file's length, and otherwise sums the children recursively, so an
     * unlistable directory or a missing path counts as 0.
     */
    private static long getSize(@NonNull File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return size;
        }
        for (File currentFile : children) {
            size += getSize(currentFile);
        }
        return size;
    }

    private static List<File> findFiles(@NonNull final File rootPath, final String filter) {
        // A root that is itself a matching file is returned alone in a fixed-size list; a
        // non-matching file has no children and yields an empty list.
        if (rootPath.isFile() && rootPath.getName().contains(filter)) {
            return Arrays.asList(rootPath);
        }
        List<File> target = new ArrayList<>();
        final File[] fileList = rootPath.listFiles();
        if (fileList == null) {
            return target;
        }
        for (File currentFile : fileList) {
            if (currentFile == null) {
                continue;
            }
            String nameString = currentFile.getName();
            if (!TextUtils.isEmpty(nameString) && nameString.contains(filter)) {
                target.add(currentFile);
            }
        }
        return target;
    }
}
