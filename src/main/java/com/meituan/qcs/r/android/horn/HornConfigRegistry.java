package com.meituan.qcs.r.android.horn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.r.module.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the app's remote config key: each value the config center delivers is stored as the
 * config map the app's switches are read from.
 */
public final class HornConfigRegistry {

    static final String KEY_CONFIG = "qcs_r_config";

    private HornConfigRegistry() {
    }

    public static void init(Context context) {
        Horn.init(context);
        Horn.register(KEY_CONFIG, (enable, result) -> {
            if (!enable || result == null) {
                return;
            }
            try {
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() { }.getType());
                ConfigManager.getInstance().updateConfigMap(map);
            } catch (RuntimeException e) {
                // a value that is not a JSON object is ignored
            }
        });
    }
}
