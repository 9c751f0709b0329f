package com.meituan.qcs.r.android.smart;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The "smart" start-up mode: when on, the app sets up its Flutter module and remote config at
 * start. On unless stored off.
 */
public final class SmartConfig {

    static final String KEY_SMART = "smart_config_enabled";

    private SmartConfig() {
    }

    public static boolean isEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_SMART, true);
    }
}
