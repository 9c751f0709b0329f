package com.meituan.qcs.r.android.settings;

import com.meituan.qcs.r.android.session.DriverSession;

/**
 * The driver's work settings as last known to the app.
 */
public final class UserSettings {

    private static final UserSettings INSTANCE = new UserSettings();

    private UserSettings() {
    }

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    /** "GRAB" or "ASSIGN" (see the order DispatchType). */
    public String getDispatchTypeValue() {
        return DriverSession.getInstance().getDispatchType();
    }
}
