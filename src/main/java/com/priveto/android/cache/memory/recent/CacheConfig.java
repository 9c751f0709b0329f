package com.priveto.android.cache.memory.recent;

import com.priveto.android.cache.CacheExtra;

import java.util.Objects;

/**
 * Values are copied into a queue on put, so changing a config afterwards affects a queue only at
 * its next put with that config.
 */
public class CacheConfig implements CacheExtra {

    /**
     * The maximum valid duration for an action in millisecond.
     * <p>
     * Setting a longer duration will result in a longer valid range for each action.
     * But there are some side effects: more memory consumption and the length of return list.
     */
    private long maxValidTime;

    /**
     * The maximum size of cached actions.
     */
    private int maxCacheSize;

    /**
     * Defaults: items stay valid for 1000 ms, at most 128 per key.
     */
    public CacheConfig() {
        this.maxValidTime = 1000;
        this.maxCacheSize = 128;
    }

    /**
     * Zero in either value disables caching; negative values are rejected only when applied to an
     * existing queue.
     */
    public CacheConfig(long maxValidTime, int maxCacheSize) {
        this.maxValidTime = maxValidTime;
        this.maxCacheSize = maxCacheSize;
    }

    public long getMaxValidTime() {
        return maxValidTime;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxValidTime(long maxValidTime) {
        this.maxValidTime = maxValidTime;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheConfig that = (CacheConfig) o;
        return maxValidTime == that.maxValidTime &&
                maxCacheSize == that.maxCacheSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxValidTime, maxCacheSize);
    }

}
