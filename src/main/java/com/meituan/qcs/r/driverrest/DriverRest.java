package com.meituan.qcs.r.driverrest;

/**
 * Holds the app's {@link DriverRestManager}.
 */
public final class DriverRest {

    private static final DriverRestManager INSTANCE = new DriverRestManager();

    private DriverRest() {
    }

    public static DriverRestManager getInstance() {
        return INSTANCE;
    }
}
