/*
 * Declares cache writes and removals, each addressed by an integer executor type and a string key.
 * Each has a variant that also takes an optional CacheExtra, and a timings array can be read.
 */
package com.priveto.android.cache;

import android.support.annotation.NonNull;

public interface CacheOperations<T> {
    void remove(@NonNull final Integer executorType, @NonNull final String key);

    <C extends CacheExtra> void remove(@NonNull final Integer executorType,
        @NonNull final String key, final C extra);

    void put(@NonNull final Integer executorType, @NonNull final String key,
        @NonNull final T value, final long time);

    <C extends CacheExtra> void put(@NonNull final Integer executorType,
        @NonNull final String key, @NonNull final T value,
        final long time, final C extra);

    float[] getTimings();
}
