/*
 * Three fixed size presets, each one hundred larger than the previous.
 */
package com.priveto.android.cache.memory;

public class CacheSizes {

    public static final int SIZE_SMALL = 100;

    public static final int SIZE_MEDIUM = 200;

    public static final int SIZE_LARGE = 300;

}
