package com.meituan.qcs.r.module.dev.core.lbs;

import android.content.Context;

import com.meituan.qcs.android.location.switchh.LocationSwitch;
import com.meituan.qcs.r.location.LocationManager;

/**
 * Turns the made-up location on (fixes from "mock") or off (back to the system provider); the
 * choice is kept across restarts.
 */
public final class MockLocationSwitch {

    public static final String MOCK = "mock";
    public static final String SYSTEM = "system";

    private MockLocationSwitch() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        LocationSwitch.setEnabled(context, MOCK, enabled);
        LocationSwitch current = LocationManager.getInstance(context).getSwitch();
        current.addProvider(MockLocationHolder.getInstance().mockProvider);
        current.switchTo(enabled ? MOCK : SYSTEM);
    }

    public static boolean isEnabled(Context context) {
        return LocationSwitch.isEnabled(context, MOCK, false);
    }
}
