package com.meituan.android.common.locate.megrez;

import android.location.Location;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * Writes the inertial session to the locate log: start and stop, engine status, each inertial
 * position and each passive GPS fix.
 */
public class MegrezReporter {
    private static final String TAG = "megrez";
    private static final MegrezReporter INSTANCE = new MegrezReporter();

    private volatile int lastStatus;
    private volatile int reportedCount;

    public static MegrezReporter getInstance() {
        return INSTANCE;
    }

    public void onStart(Location location, double altitude, int cacheValid) {
        if (location == null) {
            Alog.w(TAG, "start without location");
            return;
        }
        Alog.w(TAG, "start " + location.getLatitude() + "," + location.getLongitude() + " bearing " + location.getBearing()
                + " alt " + altitude + " cache " + cacheValid);
    }

    public void onStop(String provider) {
        Alog.w(TAG, "stop by " + provider);
    }

    public void onStatusChanged(int status) {
        lastStatus = status;
        Alog.w(TAG, "status " + status);
    }

    public void reportInertialLocation(InertialLocation location) {
        if (location == null) {
            return;
        }
        reportedCount++;
        Alog.w(TAG, "inert " + location.getLatitude() + "," + location.getLongtitude() + " heading " + location.getHeading());
    }

    public void reportGpsLocation(Location location) {
        if (location == null) {
            return;
        }
        Alog.w(TAG, "gps " + location.getLatitude() + "," + location.getLongitude());
    }
}
