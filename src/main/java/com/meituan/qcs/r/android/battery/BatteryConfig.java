package com.meituan.qcs.r.android.battery;

import android.content.Context;

import com.meituan.qcs.r.module.config.ConfigManager;

/**
 * Battery monitoring settings: on unless the remote switch "enableBatteryMonitor" is off.
 */
public class BatteryConfig extends com.sankuai.battery.core.BatteryMonitorConfig {

    private final Context context;

    public BatteryConfig(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.getInstance().getSwitches().getBoolean("enableBatteryMonitor", true);
    }
}
