package com.meituan.qcs.rider.android;

import com.meituan.qcs.r.module.config.RemoteConfigManager;

/**
 * Whether the self-check (anomaly detection) entry is on: it follows the remote config.
 */
public final class DetectionSwitch {

    private static final DetectionSwitch INSTANCE = new DetectionSwitch();

    private DetectionSwitch() {
    }

    public static DetectionSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return RemoteConfigManager.getInstance().getConfig().enableDetection;
    }
}
