package com.priveto.android.cache.memory.recent;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Recent data cache for windowed data extraction.
 *
 */
public interface RecentDataStore<T extends Timestamped> {

    /**
     * Get data whose time stamp lies between (current time - timeStamp) and the current time.
     */
    List<T> queryAfter(@NonNull String key, long timeStamp);

    /**
     * Get data whose time stamp lies between specifiedTime and specifiedDuration, both inclusive.
     *
     * */
    List<T> queryRange(@NonNull String key, long specifiedTime, long specifiedDuration);

    /**
     * Get at most count of the latest data cached in the recent specified time duration, in which (current time - time stamp) <= specifiedDuration
     *
     * */
    List<T> queryLatest(@NonNull String key, int count, long specifiedDuration);

    /**
     * The data will be stored according to the default specifications.
     */
    void put(@NonNull String key, @NonNull T cache);

    /**
     * The data will be stored according to the caching specified by extra {@link CacheConfig},
     * or by the default specifications when extra is null.
     */
    void put(@NonNull String key, @NonNull T cache, CacheConfig extra);

}
