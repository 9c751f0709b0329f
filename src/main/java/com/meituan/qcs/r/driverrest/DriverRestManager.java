package com.meituan.qcs.r.driverrest;

import java.util.concurrent.Executor;

/**
 * Fatigue-rest reminders for the driver: switched on and off by the remote config; its checks run
 * on the given executor. No rest check reads them yet, so the switch and the executor are not kept.
 */
public class DriverRestManager {

    public void setExecutor(Executor executor) {
    }

    public void setEnabled(boolean enabled) {
    }

    private final DataSource dataSource = new DataSource();

    /** The app's manager (the one {@link DriverRest} holds). */
    public static DriverRestManager getInstance() {
        return DriverRest.getInstance();
    }

    /** Rest reminders wait while the driver is on the work-setting page. */
    public void onWorkSettingEnter() {
    }

    public void onWorkSettingExit() {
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

        /** Tells the callback the refresh completed. */
        public void refresh(rx.Observer<Object> callback) {
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }
}
