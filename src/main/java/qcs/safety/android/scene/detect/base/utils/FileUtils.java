package qcs.safety.android.scene.detect.base.utils;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static boolean mkdirs(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Creates the file (and its parent directories) if missing; null when that fails.
     */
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

    /**
     * The file's length, 0 when it does not exist.
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.isFile() ? file.length() : 0L;
    }

    public static void deleteFiles(String[] paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                new File(path).delete();
            }
        }
    }
}
