package com.meituan.qcs.android.lbsconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.qcs.android.lbsconfig.config.LbsConfigParams;

/**
 * Keeps the locating settings: the last applied ones are saved, so {@link #init(Context)} brings
 * them back on the next start.
 */
public final class LbsConfigManager {

    private static final String PREFS = "qcs_lbs_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_EXTRA_CONFIG = "extra_config";

    private static final LbsConfigManager INSTANCE = new LbsConfigManager();

    private volatile LbsConfigParams params = new LbsConfigParams();

    private LbsConfigManager() {
    }

    public static LbsConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the settings saved by the last {@link #updateConfig}.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = prefs(context);
        LbsConfigParams loaded = new LbsConfigParams();
        loaded.config = sp.getString(KEY_CONFIG, null);
        loaded.extraConfig = sp.getString(KEY_EXTRA_CONFIG, null);
        params = loaded;
    }

    /**
     * Applies new settings and saves them; null params are ignored.
     */
    public void updateConfig(Context context, LbsConfigParams newParams) {
        if (newParams == null) {
            return;
        }
        params = newParams;
        if (context != null) {
            prefs(context).edit()
                    .putString(KEY_CONFIG, newParams.config)
                    .putString(KEY_EXTRA_CONFIG, newParams.extraConfig)
                    .apply();
        }
    }

    public LbsConfigParams getParams() {
        return params;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
