package com.priveto.android.cache.memory.recent;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton; the constructor installs a default config, so puts with no extra and no
 * registered config always have one.
 */
public class RecentCache {

    private static final RecentCache instance = new RecentCache();

    private Map<String, CacheConfig> caches;

    private RecentDataCacheImpl impl;

    private RecentCache() {
        caches = Collections.synchronizedMap(new HashMap<String, CacheConfig>());
        impl = new RecentDataCacheImpl();
        setDefaultConfig(new CacheConfig());
    }

    public static RecentCache getInstance() {
        return instance;
    }

    /**
     * Set the maximum valid time and cache size for each action.
     *
     * @param defaultConfig   {longest valid time, maximum size of cache}
     */
    public void setDefaultConfig(@NonNull CacheConfig defaultConfig) {
        this.impl.setDefaultConfig(defaultConfig);
    }

    /**
     * The data will be stored according to the specifications registered for the key,
     * or the default ones if none is registered.
     */
    public <T extends Timestamped> void put(@NonNull String key, @NonNull T cache) {
        put(key, cache, null);
    }

    /**
     * The data will be stored according to the extra caching specification,
     * or as by {@link #put(String, Timestamped)} when extra is null.
     */
    public <T extends Timestamped> void put(@NonNull String key, @NonNull T cache, CacheConfig extra) {
        // Every put reapplies its effective config to the key's queue, so limits from one extra
        // last only until the next put with different values.
        if (extra != null) {
            // if extra is specified, we can update it
            impl.put(key, cache, extra);
            return;
        } else {
            CacheConfig config = caches.get(key);
            impl.put(key, cache, config);
        }
    }

    /**
     * Get data whose time stamp lies between (current time - timeStamp) and the current time.
     */
    public <T extends Timestamped> List<T> queryAfter(@NonNull String key, long timeStamp) {
        // Unchecked cast: T must match the type put under this key, or callers get
        // ClassCastException when reading elements. Null when the key was never put.
        return (List<T>) impl.queryAfter(key, timeStamp);
    }

    /**
     * Get data whose time stamp lies between specifiedTime and specifiedDuration, both inclusive.
     */
    public <T extends Timestamped> List<T> queryRange(@NonNull String key, long specifiedTime, long specifiedDuration) {
        return (List<T>) impl.queryRange(key, specifiedTime, specifiedDuration);
    }

    /**
     * Get data cached in the recent specified duration
     *
     * @param count:             取出最新 count 筆
     * @param specifiedDuration: 多久之前的時間; specifiedDuration = (current time - specifiedTime)
     */
    public <T extends Timestamped> List<T> queryLatest(@NonNull String key, int count, long specifiedDuration) {
        return (List<T>) impl.queryLatest(key, count, specifiedDuration);
    }

    /**
     * First registration wins; later calls for the same key are ignored. Used only by puts without
     * an extra.
     */
    public void registerConfig(String key, CacheConfig config) {
        synchronized (caches) {
            if (!caches.containsKey(key)) {
                caches.put(key, config);
            }
        }
    }

}
