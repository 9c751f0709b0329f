package com.meituan.qcs.r.android.l;

/**
 * The server configuration of {@link com.meituan.qcs.r.android.config.ConfigManager}, under the
 * name that the settings screen imports.
 */
public class ConfigManager {

    private ConfigManager() {
    }

    public static com.meituan.qcs.r.android.config.ConfigManager getInstance() {
        return com.meituan.qcs.r.android.config.ConfigManager.getInstance();
    }
}
