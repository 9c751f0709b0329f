package com.meituan.qcs.r.android.smart;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The "smart" start-up mode: when on, the Flutter and remote-config set-up is left to later. Off
 * unless stored.
 */
public final class SmartConfig {

    static final String KEY_SMART = "smart_config_enabled";

    private SmartConfig() {
    }

    public static boolean isEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_SMART, false);
    }
}
