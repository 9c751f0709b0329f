package com.meituan.qcs.android.voice.dynamic;

import com.meituan.qcs.r.module.config.ConfigManager;

import java.util.Map;

/**
 * Voice settings that the server can change: each is a numbered key ("00009" and so on) of the
 * remote config; a key the config does not name keeps the caller's default.
 */
public final class DynamicConfigManager {

    private static final DynamicConfigManager INSTANCE = new DynamicConfigManager();

    private DynamicConfigManager() {
    }

    public static DynamicConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defValue) {
        Map<String, Object> config = ConfigManager.getInstance().getConfigMap();
        Object value = config == null ? null : config.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }
}
