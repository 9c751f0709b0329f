/*
 * A process-wide singleton that fronts one QssDataCacheExecutor. init creates the executor once,
 * and every other call forwards to it; before init, those calls do nothing or return null. A
 * config given to setConfig before init is kept and used by init when init receives null. If no
 * config was given, a default one is built.
 */
package qcs.safety.android.sensor.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@Deprecated
public class QssDataCacheManager {
    private QssDataCacheConfig config;
    private QssDataCacheExecutor executor;

    private QssDataCacheManager() { }

    public static QssDataCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A second init is ignored, including its config; use setConfig to change settings afterwards.
     */
    public void init(@NonNull Context context, @Nullable QssDataCacheConfig config) {
        if (executor != null) return;
        if (config != null) {
            this.config = config;
        }
        createExecutor(context);
    }

    /**
     * After init, only the values that applyConfig copies take effect on the running executor.
     */
    public void setConfig(@NonNull QssDataCacheConfig config) {
        this.config = config;
        if (executor != null) {
            executor.applyConfig(config);
        }
    }

    public void write(@NonNull String type, @NonNull String data, long timestamp) {
        if(executor != null) executor.write(type, data, timestamp);
    }

    public void flush(@NonNull String type) {
        if (executor != null) executor.flushKey(type);
    }

    @Nullable
    public QssDataCacheExecutor.FoundFile findFiles(String type, long begin, long end) {
        return executor != null ? executor.findFiles(type, begin, end) : null;
    }

    @Nullable
    public String getCacheDir() {
        return executor != null ? executor.getCacheDir() : null;
    }

    public void scheduleCleanup() {
        if (executor != null) executor.scheduleCleanup();
    }

    @Nullable
    public float[] getSpaceInfo() {
        return executor != null ? executor.getSpaceInfo() : null;
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization
     * guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final QssDataCacheManager INSTANCE = new QssDataCacheManager();
    }

    private void createExecutor(@NonNull Context context) {
        if (config == null) config = new QssDataCacheConfig();
        executor = new QssDataCacheExecutor(context, config);
    }
}
