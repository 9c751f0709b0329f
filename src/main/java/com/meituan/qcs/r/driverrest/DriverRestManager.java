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

    private volatile boolean inWorkSetting;

    private final DataSource dataSource = new DataSource();

    /** The app's manager (the one {@link DriverRest} holds). */
    public static DriverRestManager getInstance() {
        return DriverRest.getInstance();
    }

    /** Rest reminders wait while the driver is on the work-setting page. */
    public void onWorkSettingEnter() {
        inWorkSetting = true;
    }

    public void onWorkSettingExit() {
        inWorkSetting = false;
    }

    private volatile boolean resting;

    /** Whether the driver is on a rest break (set when a break starts and ends). */
    public boolean isResting() {
        return resting;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** The driver's rest state as last refreshed; refresh asks for it again. */
    public static final class DataSource {

        private volatile long lastRefreshTime;

        /** Records the refresh and tells the callback it completed. */
        public void refresh(rx.Observer<Object> callback) {
            lastRefreshTime = System.currentTimeMillis();
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }
}
