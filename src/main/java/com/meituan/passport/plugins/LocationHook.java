package com.meituan.passport.plugins;

import android.location.Location;

/** Gives passport the device location and city; none until the app's hook says. */
public abstract class LocationHook {

    public Location getLocation() {
        return null;
    }

    public int getCityId() {
        return 0;
    }
}
