package com.meituan.android.common.locate.megrez.library.gps;

import android.location.Location;

/**
 * GPS signal got/lost and each new GPS fix.
 */
public interface GpsStatusListener {
    void onGpsGot();

    void onGpsLost();

    void onNewLocationGot(Location location);
}
