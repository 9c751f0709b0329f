package com.meituan.qcs.r.android.state;

/**
 * The driver's state of {@link com.meituan.qcs.r.android.driver.DriverStateManager}, under the name
 * some screens import.
 */
public final class DriverStateManager {

    private DriverStateManager() {
    }

    public static com.meituan.qcs.r.android.driver.DriverStateManager getInstance() {
        return com.meituan.qcs.r.android.driver.DriverStateManager.getInstance();
    }
}
