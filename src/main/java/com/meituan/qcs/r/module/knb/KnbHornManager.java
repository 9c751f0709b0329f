package com.meituan.qcs.r.module.knb;

import com.meituan.android.common.horn.Horn;

/**
 * Reads the web container's remote config (from the config center under the key the app's horn
 * config names).
 */
public final class KnbHornManager {

    /** Names the config-center key of the web container. */
    public interface HornConfig {
        String getHornKey();
    }

    private static final KnbHornManager INSTANCE = new KnbHornManager();

    private volatile HornConfig hornConfig;

    public static KnbHornManager getInstance() {
        return INSTANCE;
    }

    public void setHornConfig(HornConfig hornConfig) {
        this.hornConfig = hornConfig;
    }

    /** The cached remote config of the container, or null. */
    public String getConfig() {
        HornConfig config = hornConfig;
        return config == null ? null : Horn.accessCache(config.getHornKey());
    }
}
