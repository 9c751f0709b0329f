/*
 * Holds the sensor data cache settings: debug, auto-remove after upload, expiry in days, the
 * record count that triggers a write, how many oldest files to drop when the cap is hit, and the
 * file cap itself. A config is always built through Builder. Builder's no-argument constructor
 * seeds its values from QssHornConfigManager.getConfig().sensorDataConfig, so each default config
 * reads that shared config at creation time. The copy constructor lets one setting be changed and
 * the rest rebuilt.
 */
package qcs.safety.android.sensor.cache;

import android.support.annotation.Keep;

import qcs.safety.android.sensor.base.horn.QssHornConfigManager;

public class QssDataCacheConfig {
    private final boolean debug;
    private final boolean autoRemoveWhenUploaded;
    private final int expireDays;
    /**
     * Number of records buffered per sensor type before the executor writes them to a file.
     */
    private final int flushThreshold;
    /**
     * Number of oldest files per sensor type deleted when that type reaches maxCachedSize.
     */
    private final int outFileSize;
    /**
     * The executor compares this with FileUtils.countFiles of a sensor's directory before each
     * write.
     */
    private final long maxCachedSize;

    public QssDataCacheConfig() {
        this(new Builder());
    }

    public QssDataCacheConfig(Builder builder) {
        this.debug = builder.isDebug;
        this.autoRemoveWhenUploaded = builder.isAutoRemoveWhenUploaded;
        this.expireDays = builder.expireDays;
        this.flushThreshold = builder.flushThreshold;
        this.outFileSize = builder.outFileSize;
        this.maxCachedSize = builder.maxCachedSize;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAutoRemoveWhenUploaded() {
        return autoRemoveWhenUploaded;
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
     * Returns a builder with default values, not one copied from this config; use new
     * Builder(config) to keep the current values.
     */
    public Builder newBuilder() {
        return new Builder();
    }

    @Keep
    public static class Builder {
        /**
         * Default for isAutoRemoveWhenUploaded; the other defaults come from the shared config
         * below.
         */
        private static final boolean IS_AUTO_REMOVE = false;
        public int expireDays;
        public long maxCachedSize;
        public int flushThreshold;
        public int outFileSize;
        public boolean isAutoRemoveWhenUploaded;
        public boolean isDebug;

        public Builder() {
            QssHornConfigManager.ConfigData.DataConfig config = QssHornConfigManager.getConfig().sensorDataConfig;
            this.isDebug = false;
            this.isAutoRemoveWhenUploaded = IS_AUTO_REMOVE;
            this.expireDays = config.expiredDays;
            this.maxCachedSize = config.storeThreshold;
            this.outFileSize = config.deleteFileSizeWhenOutOfStorage;
            this.flushThreshold = config.flushThreshold;
        }

        /**
         * Copies every field, so a caller can change one value and build again.
         */
        public Builder(QssDataCacheConfig config) {
            this.isDebug = config.debug;
            this.isAutoRemoveWhenUploaded = config.autoRemoveWhenUploaded;
            this.expireDays = config.expireDays;
            this.maxCachedSize = config.maxCachedSize;
            this.outFileSize = config.outFileSize;
            this.flushThreshold = config.flushThreshold;
        }

        public Builder isDebug(boolean debug) {
            this.isDebug = debug;
            return this;
        }

        public Builder isAutoRemoveWhenUploaded(boolean isAutoRemoveWhenUploaded) {
            this.isAutoRemoveWhenUploaded = isAutoRemoveWhenUploaded;
            return this;
        }

        public Builder setExpireDays(int expireDays) {
            this.expireDays = expireDays;
            return this;
        }

        /**
         * Takes an int although the field is long, so a cap above Integer.MAX_VALUE can only be
         * set through the public field.
         */
        public Builder setMaxCachedSize(int size) {
            this.maxCachedSize = size;
            return this;
        }

        public Builder setFlushThreshold(int threshold) {
            this.flushThreshold = threshold;
            return this;
        }

        public Builder setOutFileSize(int outFileSize) {
            this.outFileSize = outFileSize;
            return this;
        }

        /**
         * The builder's fields are read once here; later changes to the builder do not reach a
         * config already built.
         */
        public QssDataCacheConfig build() {
            return new QssDataCacheConfig(this);
        }
    }
}
