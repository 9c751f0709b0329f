package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.module.config.ConfigManager;

/**
 * Whether Flutter pages are used: the remote switch "enableFlutter" (off by default).
 */
public final class FlutterSwitch {

    private FlutterSwitch() {
    }

    public static boolean isEnabled() {
        return ConfigManager.getInstance().getSwitches().getBoolean("enableFlutter", false);
    }
}
