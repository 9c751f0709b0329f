/*
 * Static registry of in-memory buffers: for each cache type, a map from string key to DataBuffer,
 * plus a prototype buffer that new key buffers are copied from. The text, secondary text and image
 * types are set up when the class loads. Any other type needs registerType before use, because the
 * per-type lookups go straight to that type's map without checking that it exists.
 */
package com.priveto.android.cache.file.data;

import android.support.annotation.NonNull;

import com.priveto.android.cache.file.config.FileCacheTypes;
import com.priveto.android.cache.file.executor.ImagesFileCacheExecutor;
import com.priveto.android.cache.file.executor.TextFileCacheExecutor;
import com.priveto.android.cache.memory.content.MemoryContent;
import com.priveto.android.cache.memory.data.DataBuffer;

import java.util.concurrent.ConcurrentHashMap;

public class FileCacheDataRegistry {
    /**
     * Outer key is the cache type; inner key is the string key of one buffer.
     */
    public static final ConcurrentHashMap<Integer, ConcurrentHashMap<String, DataBuffer>>
            executorCaches;

    /**
     * Prototype buffer for each type, copied for each new key and never stored under a key itself.
     */
    public static final ConcurrentHashMap<Integer, DataBuffer> defaultData;

    static {
        executorCaches = new ConcurrentHashMap<>();

        executorCaches.put(FileCacheTypes.TYPE_TEXT, new ConcurrentHashMap<String, DataBuffer>());
        executorCaches.put(FileCacheTypes.TYPE_TEXT_SECONDARY,
                new ConcurrentHashMap<String, DataBuffer>());
        executorCaches.put(FileCacheTypes.TYPE_IMAGE, new ConcurrentHashMap<String, DataBuffer>());

        defaultData = new ConcurrentHashMap<>();
        defaultData.put(FileCacheTypes.TYPE_TEXT, new TextFileCacheExecutor.FileFileCacheData());
        defaultData.put(FileCacheTypes.TYPE_TEXT_SECONDARY,
                new TextFileCacheExecutor.FileFileCacheData());
        defaultData.put(FileCacheTypes.TYPE_IMAGE, new ImagesFileCacheExecutor.ImageFileCacheData());
    }

    public static void registerType(int type, DataBuffer defaultData) {
        // registerType replaces any existing map for the type, dropping the buffers already held
        // for it.
        executorCaches.put(type, new ConcurrentHashMap<String, DataBuffer>());
        FileCacheDataRegistry.defaultData.put(type, defaultData);
    }

    @NonNull
    public static DataBuffer getOrCreate(@NonNull Integer executorType, @NonNull String key) {
        // The type must already be registered; an unknown type has no inner map here.
        DataBuffer data = executorCaches.get(executorType).get(key);

        if (data == null) {
            DataBuffer defaultData = FileCacheDataRegistry.defaultData.get(executorType);
            if (defaultData == null) {
                defaultData = newEmptyData();
            }

            // The key gets its own copy, so buffers for different keys do not share the prototype
            // object.
            data = defaultData.copy();
            // If another thread stored a buffer for this key in the meantime, that buffer stays,
            // and it is returned here instead of the copy.
            DataBuffer existing = executorCaches.get(executorType).putIfAbsent(key, data);
            if (existing != null) {
                data = existing;
            }
        }

        return data;
    }

    public static void putIfAbsent(@NonNull Integer executorType, @NonNull String key,
        DataBuffer data) {
        // Keeps the buffer already cached by another thread, if any.
        executorCaches.get(executorType).putIfAbsent(key, data);
    }

    public static void put(@NonNull Integer type, @NonNull String key, DataBuffer cacheData) {
        // Unlike putIfAbsent, this overwrites any buffer already stored for the key.
        executorCaches.get(type).put(key, cacheData);
    }

    public static void remove(@NonNull Integer type, @NonNull String key) {
        if (executorCaches.get(type).containsKey(key)) {
            executorCaches.get(type).remove(key);
        }
    }

    public static boolean isEmpty(@NonNull Integer type) {
        // True when the type currently holds no buffered keys.
        return executorCaches.get(type).isEmpty();
    }

    public static boolean containsKey(@NonNull Integer type, @NonNull String key) {
        return executorCaches.get(type).containsKey(key);
    }

    private static DataBuffer newEmptyData() {
        return new BaseFileCacheData() {
            @Override
            public BaseFileCacheData getChildCacheData() {
                return null;
            }

            @Override
            public MemoryContent getChildContent() {
                return null;
            }
        };
    }
}
