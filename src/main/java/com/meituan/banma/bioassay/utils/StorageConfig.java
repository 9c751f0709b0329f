package com.meituan.banma.bioassay.utils;

/**
 * 活体检测的文件位置。ROOT_DIR/rootDir/baseDir 是同一个目录名（相对于应用的外部文件目录）；
 * cacheDirPath/cachePath 是接入方设置的缓存目录。
 */
public class StorageConfig {

    public static final String ROOT_DIR = "bioassay";

    public static String rootDir = ROOT_DIR;

    public static String baseDir = ROOT_DIR;

    public static String cacheDirPath;

    public static String cachePath;
}
