package com.meituan.android.common.locate;

import android.location.Location;

/**
 * A fix as handed to a loading strategy: the location, whether it came from the cache, and
 * when (elapsed realtime) it was obtained.
 */
public class LocationInfo {
    public Location location;
    public boolean isCachedLocation;
    public long locationGotTime;

    public LocationInfo() {
    }

    public LocationInfo(Location location, boolean isCachedLocation, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.locationGotTime = locationGotTime;
    }
}
