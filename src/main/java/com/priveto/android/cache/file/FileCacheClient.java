/*
 * Front end to one file cache executor, chosen by type from the executor registry when the client
 * is built. Every operation does nothing or returns null when no executor is registered for that
 * type. Sampled writes pass through a per-key filter that drops values arriving sooner than 80% of
 * the sampling period after the last accepted one. When a call gives no CacheExtra, the config
 * stored for the key is passed to the executor instead, and that is null for a key with no config.
 */
package com.priveto.android.cache.file;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priveto.android.cache.CacheExtra;
import com.priveto.android.cache.file.config.FileDataCacheConfig;
import com.priveto.android.cache.file.data.FileCacheEntry;
import com.priveto.android.cache.file.executor.AbstractFileCacheExecutor;

import java.util.HashMap;
import java.util.Map;

public class FileCacheClient {
    /**
     * Per-key configs used when a call gives no extra; a key without an entry passes null to the
     * executor.
     */
    private Map<String, FileDataCacheConfig> configs = new HashMap<>();
    /**
     * Time of the last accepted sample for each key, in microseconds; a key with no entry counts
     * as 0.
     */
    private Map<String, Long> lastSampleTimes = new HashMap<>();

    /**
     * execute insertions with less intervals would be discarded.
     */
    private int minIntervalUs = 50;
    /**
     * The tolerance under the period: with 0.2, a sample is kept once at least 80% of the period
     * has passed.
     */
    private float samplingRatio = 0.2f;

    private AbstractFileCacheExecutor executor;

    public FileCacheClient(Integer type) {
        executor = CacheExecutorRegistry.get(type);
        // The registry returns the same executor object for a type, so the default config
        // installed here replaces whatever config that executor held.
        setConfig(new FileDataCacheConfig());
    }

    public void setConfig(@NonNull FileDataCacheConfig config) {
        if (executor != null) {
            executor.setConfig(config);
        }
    }

    public <T> void putSampled(@NonNull Integer executorType, @NonNull String key, @NonNull T value,
        long timestampUs, int samplingPeriodUs) {
        putSampled(executorType, key, value, timestampUs, null, samplingPeriodUs);
    }

    public <T, C extends CacheExtra> void putSampled(@NonNull Integer executorType,
        @NonNull String key, @NonNull T value,
        long timestampUs, C cacheExtra, int samplingPeriodUs) {
        if (samplingPeriodUs <= 0) {
            throw new IllegalArgumentException("samplingPeriodUs must be greater than zero.");
        }

        // Periods below minIntervalUs (50) are raised to it; for example, a period of 10 becomes
        // 50.
        samplingPeriodUs = samplingPeriodUs < minIntervalUs ? minIntervalUs : samplingPeriodUs;

        // The read, compare and store of the last time happen under the lock, so two threads
        // cannot both accept a sample against the same previous time; the write itself runs
        // outside the lock.
        synchronized (this) {
            long lastSampleTime = lastSampleTimes.get(key) == null ? 0 : lastSampleTimes.get(key);
            long delta = timestampUs - lastSampleTime;
            // With a period of 1000 the cutoff is 1000 - 0.2 * 1000 = 800: a value 799 after the
            // last accepted one is dropped, and one 800 after is kept and becomes the new last
            // time.
            if (delta < samplingPeriodUs - samplingRatio * samplingPeriodUs) {
                return;
            }

            lastSampleTimes.put(key, timestampUs);
        }

        put(executorType, key, value, timestampUs, cacheExtra);
    }

    public <T> void put(@NonNull Integer type, @NonNull String key, @NonNull T data, long timestamp) {
        put(type, key, data, timestamp, null);
    }

    public <T, C extends CacheExtra> void put(@NonNull Integer type, @NonNull String key, @NonNull T data,
        long timestamp, C cacheExtra) {
        if (executor != null) {
            // An explicit extra takes precedence over the config stored for the key.
            if (cacheExtra != null) {
                executor.put(type, key, data, timestamp, cacheExtra);
            } else {
                executor.put(type, key, data, timestamp, configs.get(key));
            }
        }
    }

    public void remove(@NonNull Integer type, @NonNull String key) {
        remove(type, key, null);
    }

    public <C extends CacheExtra> void remove(@NonNull Integer type, @NonNull String key, final C extra) {
        if (executor != null) {
            if (extra != null) {
                executor.remove(type, key, extra);
            } else {
                executor.remove(type, key, configs.get(key));
            }
        }
    }

    @Nullable
    public FileCacheEntry get(@NonNull Integer type, @NonNull String key,
        long startTime, long endTime) {
        // Returns the executor's files for the key between startTime and endTime, or null when
        // there is no executor.
        return executor != null ? executor.findFiles(type, key, startTime, endTime) : null;
    }

    @Nullable
    public String getName() {
        return executor != null ? executor.getCacheDir() : null;
    }

    public void evict(@NonNull Integer type, @NonNull String key) {
        evict(type, key, null);
    }

    public <C extends CacheExtra> void evict(@NonNull Integer type, @NonNull String key,
        final C extra) {
        if (executor != null) {
            if (extra != null) {
                executor.cleanExpired(type, key, extra);
            } else {
                executor.cleanExpired(type, key, configs.get(key));
            }
        }
    }

    @Nullable
    public float[] getTimings() {
        return executor != null ? executor.getTimings() : null;
    }

    /**
     * Sets the executor's config; a non-empty key also keeps it as that key's config.
     */
    public void setConfig(@NonNull Integer type, @NonNull String key, @NonNull FileDataCacheConfig config) {
        setConfig(config);
        if (key.length() > 0) {
            configs.put(key, config);
        }
    }

    /**
     * Appends one sampled line, like putSampled, but timestampMs is a wall-clock time in
     * milliseconds: the sampling check runs in microseconds and the data is stored under the
     * millisecond time, the unit cache file names and queries use.
     */
    public <T> void append(@NonNull Integer type, @NonNull String key, @NonNull T value,
        long timestampMs, int samplingPeriodUs) {
        if (samplingPeriodUs <= 0) {
            throw new IllegalArgumentException("samplingPeriodUs must be greater than zero.");
        }
        samplingPeriodUs = samplingPeriodUs < minIntervalUs ? minIntervalUs : samplingPeriodUs;
        // For example, 1500 ms becomes 1,500,000 µs for the sampling check, while put still
        // receives 1500.
        long timestampUs = timestampMs * 1000L;

        synchronized (this) {
            long lastSampleTime = lastSampleTimes.get(key) == null ? 0 : lastSampleTimes.get(key);
            if (timestampUs - lastSampleTime < samplingPeriodUs - samplingRatio * samplingPeriodUs) {
                return;
            }
            lastSampleTimes.put(key, timestampUs);
        }

        put(type, key, value, timestampMs, null);
    }

    /**
     * Writes whatever is buffered for key to its file and drops the buffer.
     */
    public void flush(@NonNull Integer type, @NonNull String key) {
        // Flushing is the same call as remove with no extra, so the key's stored config is passed
        // to the executor.
        remove(type, key);
    }

    @Nullable
    public String getRootDir() {
        // Same value as getName: the executor's cache directory, or null.
        return getName();
    }

    public void addConfig(String key, FileDataCacheConfig config) {
        // Unlike setConfig with a key, this keeps a config the key already has.
        if (!configs.containsKey(key)) {
            configs.put(key, config);
        }
    }
}
