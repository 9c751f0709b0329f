/*
 * Immutable cache settings, passed to executors as a CacheExtra and built from a mutable Builder.
 * The builder's public fields hold the defaults: 2 expire days, 1800 max cached size, 30 out file
 * size and 1200 flush threshold. The no-argument constructor gives exactly those defaults.
 */
package com.priveto.android.cache.file.config;

import android.support.annotation.Keep;

import com.priveto.android.cache.CacheExtra;

public class FileDataCacheConfig implements CacheExtra {
    /**
     * How many days to keep the cached data.
     */
    private final int expireDays;
    /**
     * How much data could be cached in total.
     */
    private final long maxCachedSize;
    /**
     * Size of one output file.
     */
    private final int outFileSize;
    /**
     * How much data should be collected in memory before flush.
     */
    private final int flushThreshold;

    public FileDataCacheConfig() {
        // Same result as new Builder().build(), with every field at its default.
        this(new Builder());
    }

    /**
     * The builder's values are copied here, so changing the builder afterwards does not affect
     * this config.
     */
    public FileDataCacheConfig(Builder builder) {
        this.expireDays = builder.expireDays;
        this.flushThreshold = builder.flushThreshold;
        this.outFileSize = builder.outFileSize;
        this.maxCachedSize = builder.maxCachedSize;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public int getFlushThreshold() {
        return flushThreshold;
    }

    public int getOutFileSize() {
        return outFileSize;
    }

    public long getMaxCachedSize() {
        return maxCachedSize;
    }

    /**
     * Returns a fresh builder with the defaults, not one filled from this config's values.
     */
    public Builder newBuilder() {
        return new Builder();
    }

    @Keep
    public static class Builder {
        /**
         * The public fields can be set directly as well as through the chained setters.
         */
        public int expireDays = 2;
        public long maxCachedSize = 1800;
        public int outFileSize = 30;
        public int flushThreshold = 1200;

        public Builder setExpireDays(int expireDays) {
            this.expireDays = expireDays;
            return this;
        }

        /**
         * Takes an int even though the field is a long, so larger values can only be set through
         * the public field.
         */
        public Builder setMaxCachedSize(int maxCachedSize) {
            this.maxCachedSize = maxCachedSize;
            return this;
        }

        public Builder setFlushThreshold(int flushThreshold) {
            this.flushThreshold = flushThreshold;
            return this;
        }

        public Builder setOutFileSize(int outFileSize) {
            this.outFileSize = outFileSize;
            return this;
        }

        public FileDataCacheConfig build() {
            return new FileDataCacheConfig(this);
        }
    }
}
