// Stand-in for the battery-monitor SDK: reads the battery level and charging state from the
// sticky battery broadcast when asked.
package com.sankuai.battery.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryMonitor {
    private static final BatteryMonitor INSTANCE = new BatteryMonitor();

    private volatile Context context;
    private volatile BatteryMonitorConfig config;

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context, BatteryMonitorConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public boolean isRunning() {
        return context != null && config != null && config.isEnabled();
    }

    /** Battery level in percent, or -1 when unknown. */
    public int getLevel() {
        Intent battery = context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
