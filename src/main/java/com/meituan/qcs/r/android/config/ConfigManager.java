package com.meituan.qcs.r.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meituan.qcs.r.android.model.config.GlobalConfig;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;

/**
 * Holds the server's dynamic configuration ({@link GlobalConfig}): the remote config that the
 * config module received, read as a GlobalConfig. A configuration handed in with
 * {@link #update(GlobalConfig)} is kept in the "qcs_global_config" preferences and used while the
 * remote config is empty; before either, the defaults of GlobalConfig apply.
 */
public class ConfigManager {

    static final String PREFS = "qcs_global_config";
    static final String KEY_CONFIG = "global_config";

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Gson gson = new Gson();
    private volatile GlobalConfig config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The current configuration, never null; read afresh on each call. */
    public GlobalConfig getConfig() {
        GlobalConfig current = load();
        config = current;
        return current;
    }

    public GlobalConfig getGlobalConfig() {
        return getConfig();
    }

    /** Takes a configuration from the server and keeps it for the next start. */
    public void update(GlobalConfig newConfig) {
        if (newConfig == null) {
            return;
        }
        config = newConfig;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_CONFIG, gson.toJson(newConfig)).apply();
        }
    }

    /** Reads the configuration again. */
    public void refresh() {
        config = load();
    }

    private GlobalConfig load() {
        java.util.Map<String, Object> remote = com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfigMap();
        if (remote != null && !remote.isEmpty()) {
            try {
                GlobalConfig fromRemote = gson.fromJson(gson.toJsonTree(remote), GlobalConfig.class);
                if (fromRemote != null) {
                    return fromRemote;
                }
            } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                // A remote config of another shape falls back to the kept one.
            }
        }
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY_CONFIG, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                GlobalConfig stored = gson.fromJson(json, GlobalConfig.class);
                if (stored != null) {
                    return stored;
                }
            } catch (JsonParseException e) {
                // A damaged entry falls back to the defaults.
            }
        }
        return new GlobalConfig();
    }
}
