package com.meituan.rtmp.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The RTMP SDK's remote configuration (JSON from Horn), kept in memory and in preferences so the
 * last one applies at the next start.
 */
public class ConfigManager {
    private static final String PREF_NAME = "rtmp_config";
    private static final String KEY_CONFIG = "config";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile JSONObject config = new JSONObject();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the configuration with the given JSON; text that is not a JSON object is ignored. */
    public void update(String json, Context context) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            config = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_CONFIG, json).apply();
        }
    }

    /** Loads the configuration saved by the last update. */
    public void load(Context context) {
        if (context == null) {
            return;
        }
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
        if (json != null) {
            try {
                config = new JSONObject(json);
            } catch (Exception ignored) {
                // keep the current configuration
            }
        }
    }

    public String getString(String key, String def) {
        return config.optString(key, def);
    }

    public int getInt(String key, int def) {
        return config.optInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return config.optBoolean(key, def);
    }
}
