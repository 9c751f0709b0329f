package com.meituan.qcsr.android.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.model.config.Config;
import com.meituan.qcsr.android.network.ApiClient;
import com.meituan.qcsr.android.network.api.IConfigService;
import com.meituan.qcsr.android.preferences.AppPreferences;

import rx.Observable;

/**
 * The server configuration: fetched from IConfigService, saved as JSON in the preferences and read
 * back on the next start. getConfig never returns null; before any config was saved it is a default
 * Config.
 */
public class ConfigManager {

    private static final String KEY_CONFIG = "server_config";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Gson gson = new Gson();
    private Config config;
    private Context owner;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        INSTANCE.bindToApp();
        return INSTANCE;
    }

    /** A new application instance (a new process start) reads the saved config again. */
    private synchronized void bindToApp() {
        Context app = MApplication.getAppContext();
        if (app != owner) {
            owner = app;
            config = null;
        }
    }

    public Observable<Config> fetchConfig() {
        return ApiClient.getInstance().create(IConfigService.class).getConfig();
    }

    public synchronized Config getConfig() {
        if (config == null) {
            config = load();
        }
        return config;
    }

    public synchronized void saveConfig(Config config) {
        if (config == null) {
            return;
        }
        this.config = config;
        AppPreferences.getInstance().putString(KEY_CONFIG, gson.toJson(config));
    }

    /** Reads the saved config again, dropping the one in memory. */
    public synchronized void reload() {
        config = load();
    }

    private Config load() {
        String json = AppPreferences.getInstance().getString(KEY_CONFIG, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Config saved = gson.fromJson(json, Config.class);
                if (saved != null) {
                    return saved;
                }
            } catch (RuntimeException e) {
                // A broken saved config is replaced by the default.
            }
        }
        return new Config();
    }
}
