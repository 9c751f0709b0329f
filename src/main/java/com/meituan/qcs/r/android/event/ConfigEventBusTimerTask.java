package com.meituan.qcs.r.android.event;

import java.util.TimerTask;

/**
 * The timer task of {@link ConfigEventBus}: each run refreshes the configuration.
 */
public class ConfigEventBusTimerTask extends TimerTask {

    private final ConfigEventBus bus;

    public ConfigEventBusTimerTask(ConfigEventBus bus) {
        this.bus = bus;
    }

    @Override
    public void run() {
        bus.refresh();
    }
}
