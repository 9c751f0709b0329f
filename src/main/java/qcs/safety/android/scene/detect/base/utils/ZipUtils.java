package qcs.safety.android.scene.detect.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Writes the files into target as one zip, each entry named parent-dir_file-name so that
     * files of several sensors do not clash. Returns false when nothing could be written.
     */
    public static boolean zip(List<File> files, File target) {
        if (files == null || files.isEmpty() || target == null) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                File parent = file.getParentFile();
                out.putNextEntry(new ZipEntry((parent == null ? "" : parent.getName() + "_") + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }
}
