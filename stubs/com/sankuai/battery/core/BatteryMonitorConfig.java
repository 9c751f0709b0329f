// Stand-in for the battery-monitor SDK: its configuration base.
package com.sankuai.battery.core;

public class BatteryMonitorConfig {

    public boolean isEnabled() {
        return true;
    }
}
