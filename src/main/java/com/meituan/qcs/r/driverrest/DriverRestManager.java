package com.meituan.qcs.r.driverrest;

import java.util.concurrent.Executor;

/**
 * Fatigue-rest reminders for the driver, switched on and off by the remote config. This app runs
 * no rest check and starts no rest break, so the switch, the executor and the work-setting hooks
 * change nothing, and the driver is never on a break.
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

    public void onWorkSettingEnter() {
    }

    public void onWorkSettingExit() {
    }

    public boolean isResting() {
        return false;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** The driver's rest state: there is none to fetch, so a refresh completes at once. */
    public static final class DataSource {

        public void refresh(rx.Observer<Object> callback) {
            if (callback != null) {
                callback.onCompleted();
            }
        }
    }
}
