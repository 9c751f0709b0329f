package com.meituan.qcs.r.module.config;

import java.util.Map;

/**
 * Named on/off switches of the remote config; a switch the config does not name keeps the
 * caller's default.
 */
public final class ConfigSwitches {

    private final Map<String, Object> values;

    ConfigSwitches(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = values == null ? null : values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }
}
