/*
 * Integer constants naming cache types, used as keys in the executor and data registries.
 */
package com.priveto.android.cache.file.config;

public class FileCacheTypes {
    public static final int TYPE_IMAGE = 100;
    public static final int TYPE_TEXT = 200;
    public static final int TYPE_TEXT_SECONDARY = 201;

    public static final int TYPE_RESERVED_300 = 300;
    public static final int TYPE_RESERVED_400 = 400;
}
