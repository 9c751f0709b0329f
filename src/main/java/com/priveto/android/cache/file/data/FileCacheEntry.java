/*
 * Holds the result of a cache file lookup: a name, a length value and the list of matching files,
 * all set once at construction.
 */
package com.priveto.android.cache.file.data;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;

public class FileCacheEntry {
    public final String name;
    public final long length;
    public final List<File> files;

    public FileCacheEntry(@NonNull String name, long length, @NonNull List<File> files) {
        this.name = name;
        this.length = length;
        this.files = files;
    }
}
