package com.meituan.qcs.r.driverrest;

import java.util.concurrent.Executor;

/**
 * Fatigue-rest reminders for the driver: switched on and off by the remote config; its checks run
 * on the given executor.
 */
public class DriverRestManager {

    private volatile Executor executor;
    private volatile boolean enabled;

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
