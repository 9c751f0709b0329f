/*
 * Chooses sizing parameters once, on the first getConfig call, from the processor count. Four or
 * fewer cores select the low-end mode: one dispatch thread, one cache thread and a record duration
 * of 10000. More cores select 3, 3 and 3000. The result is cached in a static field and returned
 * on every later call.
 */
package qcs.safety.android.sensor.base.config;

import qcs.safety.android.sensor.base.log.QssLogger;

/**
 *  框架配置加载与运行时设置
 */
public class SensorConfigProvider {

    private static final String TAG = "QcsSafetySensor::" + SensorConfigProvider.class.getSimpleName();

    private static final int MODE_NORMAL = 0;
    private static final int MODE_LOW_END = 1;

    private static SensorConfigParams config;

    public static SensorConfigParams getConfig() {
        // Lazy and unsynchronised: the first caller triggers loadConfig, and later callers get the
        // cached object.
        if (config == null) {
            loadConfig();
        }
        return config;
    }

    private static void loadConfig() {
        // For example, an 8-core device reports 8, which is more than 4, so MODE_NORMAL is chosen.
        config = Runtime.getRuntime().availableProcessors() <= 4
                ? new SensorConfigParams(MODE_LOW_END) : new SensorConfigParams(MODE_NORMAL);

        QssLogger.debug(TAG, config.toString());
    }

    private static final int LOW_CORE_THRESHOLD = 4;

    public static class SensorConfigParams {

        private static final int NORMAL_DISPATCH_THREADS = 3;
        private static final int LOW_DISPATCH_THREADS = 1;

        private static final int NORMAL_CACHE_THREADS = 3;
        private static final int LOW_CACHE_THREADS = 1;

        private static final int NORMAL_RECORD_DURATION = 3 * 1000;
        private static final int LOW_RECORD_DURATION = 10 * 1000;

        /**
         * 数据分发线程池线程数
         */
        public int maxDispatchThreadSize;
        /**
         * 缓存存储线程数
         */
        public int maxCacheThreadSize;
        /**
         * 记录时长
         */
        public int recordDuration;

        SensorConfigParams(int mode) {
            applyMode(mode);
        }

        /**
         * Any mode other than MODE_LOW_END, including an unknown value, gets the normal settings.
         */
        private void applyMode(int mode) {
            if (mode == MODE_LOW_END) {
                maxDispatchThreadSize = LOW_DISPATCH_THREADS;
                maxCacheThreadSize = LOW_CACHE_THREADS;
                recordDuration = LOW_RECORD_DURATION;
            } else {
                maxDispatchThreadSize = NORMAL_DISPATCH_THREADS;
                maxCacheThreadSize = NORMAL_CACHE_THREADS;
                recordDuration = NORMAL_RECORD_DURATION;
            }
        }

        @Override
        public String toString() {
            return "Config{" +
                    "maxDispatchThreadSize=" + maxDispatchThreadSize +
                    ", maxCacheThreadSize=" + maxCacheThreadSize +
                    ", recordDuration=" + recordDuration +
                    '}';
        }
    }
}
