package com.meituan.qcs.r.location;

import android.content.Context;

import com.meituan.qcs.android.location.switchh.LocationSwitch;

/** The app's location setup: the switch choosing where fixes come from. */
public final class LocationManager {

    private static volatile LocationManager instance;

    private final LocationSwitch locationSwitch = new LocationSwitch();

    private LocationManager() {
    }

    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public LocationSwitch getSwitch() {
        return locationSwitch;
    }
}
