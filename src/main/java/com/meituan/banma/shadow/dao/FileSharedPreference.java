package com.meituan.banma.shadow.dao;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 以文件保存的字符串键值：每个键一个文件，位于 files/shadow_prefs/ 下，文件名为键的十六进制编码
 */
public class FileSharedPreference {

    private static final String DIR = "shadow_prefs";

    private static File file(Context context, String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(new File(context.getFilesDir(), DIR), name.toString());
    }

    public static synchronized void put(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        File file = file(context, key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a failed write leaves the previous value
        }
    }

    /**
     * 键不存在或读取失败时为 null
     */
    public static synchronized String get(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        File file = file(context, key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void delete(Context context, String key) {
        if (context != null && key != null) {
            file(context, key).delete();
        }
    }

    public static synchronized boolean exist(Context context, String key) {
        return context != null && key != null && file(context, key).isFile();
    }
}
