// Stand-in for the on-device intelligence SDK (alita): no model engine is stood in for; start-up
// succeeds when a global configuration with a business name is given, and the callback is told.
package com.sankuai.waimai.alita.platform;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.alita.platform.init.AlitaInitCallback;
import com.sankuai.waimai.alita.platform.init.AlitaInitConfig;

public final class AlitaPlatform {
    private static final AlitaPlatform INSTANCE = new AlitaPlatform();

    private volatile boolean initialized;
    private volatile AlitaInitConfig config;

    public static AlitaPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AlitaInitConfig config, AlitaInitCallback callback) {
        this.config = config;
        initialized = context != null && config != null && config.getGlobalConfig() != null
                && !TextUtils.isEmpty(config.getGlobalConfig().getBizName());
        if (callback != null) {
            callback.onComplete(initialized);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AlitaInitConfig getConfig() {
        return config;
    }
}
