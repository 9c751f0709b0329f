package com.meituan.qcs.r.module.config.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Config values that must be known before the remote config arrives, kept in private
 * preferences ("qcs_config_storage").
 */
public final class ConfigStorage {

    private static volatile ConfigStorage sInstance;

    private final SharedPreferences preferences;

    private ConfigStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("qcs_config_storage", Context.MODE_PRIVATE);
    }

    public static ConfigStorage get(Context context) {
        if (sInstance == null) {
            synchronized (ConfigStorage.class) {
                if (sInstance == null) {
                    sInstance = new ConfigStorage(context);
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
