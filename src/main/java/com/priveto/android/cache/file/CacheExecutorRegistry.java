/*
 * Maps integer cache types to file cache executors in one static map. The map is filled with the
 * text, secondary text and image executors when the class loads. get returns null for a type with
 * no executor.
 */
package com.priveto.android.cache.file;

import com.priveto.android.cache.file.config.FileCacheTypes;
import com.priveto.android.cache.file.executor.AbstractFileCacheExecutor;
import com.priveto.android.cache.file.executor.ImagesFileCacheExecutor;
import com.priveto.android.cache.file.executor.SafetySensorFileCacheExecutor;
import com.priveto.android.cache.file.executor.TextFileCacheExecutor;

import java.util.HashMap;
import java.util.Map;

public class CacheExecutorRegistry {
    private static final Map<Integer, AbstractFileCacheExecutor>
            executors;

    static {
        executors = new HashMap<>();
        executors.put(FileCacheTypes.TYPE_TEXT, new TextFileCacheExecutor());
        executors.put(FileCacheTypes.TYPE_TEXT_SECONDARY, new SafetySensorFileCacheExecutor());
        executors.put(FileCacheTypes.TYPE_IMAGE, new ImagesFileCacheExecutor());
    }

    public static void register(Integer type, AbstractFileCacheExecutor executor) {
        // A type that is already present, including the three built-in ones, keeps its first
        // executor; a later register call for it is silently ignored.
        if (executors.containsKey(type)) {
            return;
        }

        executors.put(type, executor);
    }

    public static AbstractFileCacheExecutor get(Integer type) {
        if (executors.containsKey(type)) {
            return executors.get(type);
        }

        return null;
    }
}
