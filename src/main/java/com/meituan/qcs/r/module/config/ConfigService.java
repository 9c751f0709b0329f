package com.meituan.qcs.r.module.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.model.AppConfig;
import com.meituan.qcs.r.module.network.NetworkClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import rx.schedulers.Schedulers;

/**
 * Fetches the remote app config with what the {@link ConfigModule.ConfigProvider} tells (app,
 * city, user, token, version, channel…). The answer becomes the current {@link AppConfig} and
 * the key/value form {@link ConfigManager} keeps. Without a provider nothing is fetched.
 */
public final class ConfigService {

    private static final String TAG = "ConfigService";

    private static final ConfigService INSTANCE = new ConfigService();

    private final Gson gson = new Gson();

    private ConfigService() {
    }

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    /** Asks for the config once, on the provider's executor; a failure keeps the config held. */
    public void start() {
        final ConfigModule.ConfigProvider provider = ConfigModule.getProvider();
        if (provider == null) {
            QcsLogger.log(TAG, "start: no ConfigProvider, ConfigModule.init was not called");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appName", provider.getAppName());
        params.put("cityId", provider.getCityId());
        params.put("userId", String.valueOf(provider.getUserId()));
        params.put("token", String.valueOf(provider.getToken()));
        params.put("userType", String.valueOf(provider.getUserType()));
        params.put("appVersion", String.valueOf(provider.getAppVersion()));
        params.put("businessType", String.valueOf(provider.getBusinessType()));
        params.put("channel", String.valueOf(provider.getChannelName()));
        params.put("debug", String.valueOf(provider.isDebug()));
        ExecutorService executor = provider.getExecutorService();
        rx.Observable<JsonElement> request = NetworkClient.getInstance().create(IConfigApi.class)
                .getConfig(provider.getConfigPath(), params);
        if (executor != null) {
            request = request.subscribeOn(Schedulers.from(executor));
        }
        request.subscribe(this::onConfig, error -> QcsLogger.log(TAG, "config request failed: " + error));
    }

    private void onConfig(JsonElement data) {
        if (data == null || !data.isJsonObject()) {
            return;
        }
        Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>() { }.getType());
        ConfigManager.getInstance().updateConfigMap(map);
        AppConfigHolder.getInstance().update(gson.fromJson(data, AppConfig.class));
    }
}
