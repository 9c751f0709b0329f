package qcs.safety.android.sensor.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packs files and folders into one zip archive, and extracts an archive into a folder. zip passes
 * each given file to the recursive addToZip, which names entries by their path below that file;
 * errors there are printed, not thrown. unzip instead throws, writes only file entries, creates
 * parent folders as needed and closes each stream in finally blocks.
 */
public class ZipUtils {
    private final static int BUFFER_SIZE = 1024;

    public static void zip(Collection<File> files, File dest) {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest), BUFFER_SIZE));
            for (File file : files) {
                // Each top-level file starts with an empty prefix, so it sits at the archive root
                // under its own name.
                addToZip(file, out, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压zip到指定的路径
     *
     * @param zipFile zip文件
     * @param descDir 解压目标路径
     */
    public static void unzip(File zipFile, String descDir) throws ZipException, IOException {
        // Created along with any missing parents; its canonical path is the base every extracted
        // entry is checked against.
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            // Directory entries are skipped, and folders are created only as parents of the files
            // written below.
            if (entry.isDirectory()) {
                continue;
            }
            InputStream in = zip.getInputStream(entry);
            try {
            //指定解压后的文件夹+当前zip文件的名称
            String outPath = descDir + File.separator + entry.getName();
            //判断路径是否存在,不存在则创建文件路径
            outPath = new String(outPath.getBytes(), "utf-8");
            File file = new File(outPath);
            // skip entries that would end up outside the target folder
            if (!file.getCanonicalPath().startsWith(pathFile.getCanonicalPath() + File.separator)) {
                in.close();
                continue;
            }
            if (!file.exists()) {
                File fileParent = file.getParentFile();
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                file.createNewFile();
            }

            // FileOutputStream truncates an existing file, so a file already in the target folder
            // is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            } finally {
            out.close();
            }
            } finally {
            in.close();
            }
        }
        } finally {
            zip.close();
        }
    }

    private static void addToZip(File file, ZipOutputStream out, String _tmpPath) {
        // The prefix grows by one segment per directory level, joined with File.separator, so
        // folder logs holding a.txt gives logs/a.txt on Android; a blank prefix adds no separator.
        String tmpPath = _tmpPath + (_tmpPath.trim().length() == 0 ? "" : File.separator) + file.getName();
        InputStream in = null;
        try {
            // On Android the default charset is UTF-8, so this round trip leaves the name
            // unchanged.
            tmpPath = new String(tmpPath.getBytes(), "utf-8");
            // Directories add no entry of their own, so an empty folder leaves no trace in the
            // archive.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File innerFile : files) {
                    addToZip(innerFile, out, tmpPath);
                }
            } else {
                byte[] buffer = new byte[BUFFER_SIZE];
                in = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
                out.putNextEntry(new ZipEntry(tmpPath));
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
                // Runs for directories too; closeEntry does nothing when no entry is open, so the
                // recursion can close an entry after every call.
                if (null != out) {
                    out.flush();
                }
                if (null != out) {
                    out.closeEntry();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
