/*
 * Keeps one TimedDataQueue per string key, created on the first put for that key. Each put sets
 * the queue's limits from the given config or from the default, so the config of the latest put
 * wins for that key. Queries look up the queue and hand the work to it, returning null when
 * nothing was ever stored under the key.
 */
package com.priveto.android.cache.memory.recent;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RecentDataCacheImpl<T extends Timestamped> implements RecentDataStore<T> {
    private static final String TAG = "DataCacheExecutor::" + RecentDataCacheImpl.class.getSimpleName();
    private final ConcurrentHashMap<String, TimedDataQueue<T>> queues = new ConcurrentHashMap<>();
    /**
     * Must be set before any put without extra, or the getMaxValidTime call below fails on null;
     * RecentCache sets it in its constructor.
     */
    private volatile CacheConfig defaultConfig;

    void setDefaultConfig(@NonNull CacheConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    @Override
    public void put(@NonNull String key, @NonNull T cache) {
        put(key, cache, null);
    }

    @Override
    public void put(@NonNull String key, @NonNull T cache, CacheConfig extra) {
        // The lock makes the check and creation of a queue one atomic step, so two concurrent
        // first puts for a key share one queue instead of one replacing the other.
        synchronized (this) {
            CacheConfig config = this.defaultConfig;
            if (extra != null) {
                config = extra;
            }
            TimedDataQueue<T> queue = null;
            if (queues.containsKey(key)) {
                queue = queues.get(key);
            }
            if (queue == null) {
                queue = new TimedDataQueue<>(config.getMaxValidTime(), config.getMaxCacheSize());
                queues.put(key, queue);
            } else {
                // Existing limits change only when they differ; changing the valid time also
                // evicts expired entries at once.
                if (queue.getMaxCacheSize() != config.getMaxCacheSize())
                    queue.setMaxCacheSize(config.getMaxCacheSize());
                if (queue.getMaxValidTime() != config.getMaxValidTime())
                    queue.setMaxValidTime(config.getMaxValidTime());
            }
            queue.add(cache);
        }
    }

    @Override
    public List<T> queryAfter(@NonNull String key, long timeStamp) {
        TimedDataQueue<T> queue = null;
        if (queues.containsKey(key)) {
            queue = queues.get(key);
        }
        if (queue != null) {
            return queue.queryAfter(timeStamp);
        }
        return null;
    }

    @Override
    public List<T> queryRange(@NonNull String key, long specifiedTime, long specifiedDuration) {
        TimedDataQueue<T> queue = null;
        if (queues.containsKey(key)) {
            queue = queues.get(key);
        }
        if (queue != null) {
            return queue.queryRange(specifiedTime, specifiedDuration);
        }
        return null;
    }

    @Override
    public List<T> queryLatest(@NonNull String key, int count, long duration) {
        TimedDataQueue<T> queue = null;
        if (queues.containsKey(key)) {
            queue = queues.get(key);
        }
        if (queue != null) {
            return queue.queryLatest(count, duration);
        }
        return null;
    }

}
