package com.meituan.qcs.r.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Small local settings of the driver (for example the navigation day/night mode), kept in the
 * "qcs_config_store" preferences.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences("qcs_config_store", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
