package com.meituan.qcs.r.module.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.r.module.config.model.AppConfig;
import com.meituan.qcs.r.module.config.model.ConfigModel;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/** Another name of {@link AppConfigHolder}: the current app config. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String MAP_STORE = "qcs_config_map";
    private static final String KEY_MAP = "config_map";

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getConfig() {
        return AppConfigHolder.getInstance().getConfig();
    }

    /**
     * The current config and each later one, as {@link ConfigModel}s, until unsubscribed.
     */
    public Observable<ConfigModel> observeConfig() {
        return AppConfigHolder.getInstance().getConfigObservable().map(ConfigManager::toModel);
    }

    static ConfigModel toModel(AppConfig config) {
        if (config instanceof ConfigModel) {
            return (ConfigModel) config;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(config == null ? new AppConfig() : config), ConfigModel.class);
    }

    /** The named switches of the remote config. */
    public ConfigSwitches getSwitches() {
        return new ConfigSwitches(getConfigMap());
    }

    /** The remote config as key/value pairs, as last received (empty before the first). */
    public Map<String, Object> getConfigMap() {
        String json = PreferenceStore.of(MAP_STORE).getString(KEY_MAP, null);
        if (json == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() { }.getType());
            return map == null ? Collections.<String, Object>emptyMap() : map;
        } catch (RuntimeException e) {
            return Collections.emptyMap();
        }
    }

    /** Stores the key/value form of a config received from the server. */
    public void updateConfigMap(Map<String, Object> map) {
        PreferenceStore.of(MAP_STORE).putString(KEY_MAP, map == null ? null : new Gson().toJson(map));
    }
}
