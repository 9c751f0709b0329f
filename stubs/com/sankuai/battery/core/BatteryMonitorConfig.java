// Stand-in for the battery-monitor SDK: its configuration base.
package com.sankuai.battery.core;

public class BatteryMonitorConfig {
    /** Sampling period in milliseconds. */
    public long getSampleInterval() {
        return 60_000L;
    }

    public boolean isEnabled() {
        return true;
    }
}
