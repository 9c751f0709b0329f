package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.module.config.ConfigManager;

/**
 * Whether a module shows its Flutter pages: Flutter must be on as a whole ({@link FlutterSwitch})
 * and, for a named page, its own switch "enableFlutter_&lt;page&gt;" (on by default) must not be off.
 */
public final class FlutterConfig {

    private FlutterConfig() {
    }

    public static boolean isEnabled() {
        return FlutterSwitch.isEnabled();
    }

    public static boolean isEnabled(String page) {
        return isEnabled() && (page == null
                || ConfigManager.getInstance().getSwitches().getBoolean("enableFlutter_" + page, true));
    }
}
