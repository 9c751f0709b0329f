package com.meituan.banma.bioassay.camera.util;

import android.os.StatFs;

import java.io.File;

public class StorageChecker {

    /**
     * dirPath 所在分区的可用空间是否不少于 bytes（目录不存在时看其最近的已存在上级）
     */
    public static boolean hasEnoughSpace(long bytes, String dirPath) {
        File dir = dirPath == null ? null : new File(dirPath);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return false;
        }
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            return statFs.getAvailableBytes() >= bytes;
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace() >= bytes;
        }
    }
}
