/*
 * Runs inertial positioning only while GPS is missing, seeded from the last good GPS fix.
 * onStart() subscribes a GpsStatusListener to PassiveGpsLocProvider: each new fix updates the
 * remembered location and speed, losing GPS builds a start-location config from them and starts
 * both the controller request and the report timer, and regaining GPS stops both. isMegrezStarted
 * records which of these states is active so repeated events do nothing. onStop() unsubscribes and
 * stops the engine if it is still running.
 */
package com.meituan.android.common.locate.megrez.library.request;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.gps.GpsStatusListener;
import com.meituan.android.common.locate.megrez.library.gps.PassiveGpsLocProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GpsDriveRequestWrapper extends BaseRequestWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "GpsDriveRequestWrapper ";
    private GpsStatusListener mGpsListener;
    /**
     * Latest fix that passed isValidStartLocation; it is cleared once used to start, so each later
     * GPS loss needs a newer fix.
     */
    private Location mLastAvailLocation;
    /**
     * Last non-zero reported speed; it may come from a different fix than mLastAvailLocation,
     * since the two are updated under separate tests.
     */
    private double mLastAvailSpeed;

    /**
     * True from a successful start in onGpsLost until the next onGpsGot or onStop; it keeps a
     * start or stop from running twice.
     */
    private boolean isMegrezStarted = false;

    public GpsDriveRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig config) {
        super(controller, listener, config);
        if (PatchProxy.isSupport(new Object[]{controller, listener, config}, this, changeQuickRedirect, false, "7bb84c560932a056d21530412532e6c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controller, listener, config}, this, changeQuickRedirect, false, "7bb84c560932a056d21530412532e6c2");
            return;
        }
        mGpsListener = new GpsStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGpsGot() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7263b04fd62dd01ab50da8e74643bf98", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7263b04fd62dd01ab50da8e74643bf98");
                    return;
                }
                MegrezLogUtils.d(TAG + "onGpsGot");
                // GPS returning while nothing was started, for example the first fix after
                // onStart(), needs no action.
                if (!isMegrezStarted) {
                    MegrezLogUtils.d(TAG + "onGpsLost megrez NOT started.not continue");
                    return;
                }
                stopRealMegrezRequest();
                stopReportOut();
                isMegrezStarted = false;
            }

            @Override
            public void onGpsLost() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1e3f06c93760ee49c14e72b3524b0aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1e3f06c93760ee49c14e72b3524b0aa");
                    return;
                }
                if (isMegrezStarted) {
                    MegrezLogUtils.d(TAG + "onGpsLost megrez has started.not continue");
                    return;
                }
                // No valid fix has been recorded yet, for example GPS was lost before any good fix
                // arrived, so the engine stays off until a later loss with a fix on record.
                if (mLastAvailLocation == null) {
                    MegrezLogUtils.d(TAG + "mLastAvailLocation NULL,not continue");
                    return;
                }

                // If this test fails, nothing starts and the stored location stays as it was.
                if (PassiveGpsLocProvider.isValidStartLocation(mLastAvailLocation)) {
                    RequestConfig newConfig = buildStartLocationConfig(mLastAvailLocation, mLastAvailSpeed);
                    if (newConfig == null) {
                        MegrezLogUtils.d(TAG + "not valid requestConfig");

                        return;
                    }
                    // Stored before the controller call, so getRequestConfig() already returns the
                    // seeded config when the controller is given this wrapper.
                    refreshCurrentRequestConfig(newConfig);
                    MegrezLogUtils.d(TAG + "startRealMegrezRequest");
                    startRealMegrezRequest();
                    MegrezLogUtils.d(TAG + "startReportOut");
                    startReportOut();
                    isMegrezStarted = true;

                    // Clearing the seed means a later loss, after GPS has come back, can start
                    // only from a newer fix; with speed reset to 0, a newer fix without speed
                    // leaves 0 in place.
                    mLastAvailLocation = null;
                    mLastAvailSpeed = 0;
                }

            }

            @Override
            public void onNewLocationGot(Location location) {
                if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "06baad9c681aaee5f0b01776704cc5db", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "06baad9c681aaee5f0b01776704cc5db");
                    return;
                }
                updateLastAvailGpsLocation(location);
            }
        };
    }

    private void updateLastAvailGpsLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "71c1e46c84b4d972d568ff3c1528f117", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "71c1e46c84b4d972d568ff3c1528f117");
            return;
        }
        if (location == null) {
            return;
        }

        // A missing or zero speed is skipped so it does not overwrite the last moving speed; for
        // example speeds of 8.0 then 0 leave 8.0 stored.
        if (location.hasSpeed() && location.getSpeed() != 0) {
            mLastAvailSpeed = location.getSpeed();
            MegrezLogUtils.d(TAG + "is valid speed" + mLastAvailSpeed);
        }

        if (PassiveGpsLocProvider.isValidStartLocation(location)) {
            MegrezLogUtils.d(TAG + "is valid start loc,recordit");
            mLastAvailLocation = location;
        }

    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9146f2624e7064580ff2dcea178d3b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9146f2624e7064580ff2dcea178d3b9c");
            return;
        }
        // Only subscribes; nothing starts until the provider reports that GPS is lost.
        PassiveGpsLocProvider.getInstance().addGpsStatusListener(mGpsListener);

    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eec2df141c0eaf27e320afa5c754d61e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eec2df141c0eaf27e320afa5c754d61e");
            return;
        }
        PassiveGpsLocProvider.getInstance().removeGpsStatusListener(mGpsListener);
        // Stops the engine and timer only if a GPS loss had started them; the stored seed location
        // is left as it is.
        if (isMegrezStarted) {
            stopRealMegrezRequest();
            stopReportOut();
            isMegrezStarted = false;
        }
    }

    private RequestConfig buildStartLocationConfig(Location loc, double speed) {
        if (PatchProxy.isSupport(new Object[]{loc, new Double(speed)}, this, changeQuickRedirect, false, "4499bb5c5bd197cb10878b4818eddba9", 4611686018427387904L)) {
            return (RequestConfig) PatchProxy.accessDispatch(new Object[]{loc, new Double(speed)}, this, changeQuickRedirect, false, "4499bb5c5bd197cb10878b4818eddba9");
        }
        if (loc == null) {
            return null;
        }
        if (!PassiveGpsLocProvider.isValidStartLocation(loc)) {
            return null;
        }
        // Changes and returns the wrapper's current config object itself, so the caller then
        // stores that same reference.
        RequestConfig config = getRequestConfig();

        RequestConfig.StartLocation startLocation = new RequestConfig.StartLocation();
        startLocation.setStartLocation(loc);
        startLocation.setSpeed(speed);
        // map the bearing into (-180, 180]
        float rawAngle = loc.getBearing();
        // Android bearings lie in [0, 360), so for example 270 becomes -90 while 180 stays 180.
        if (rawAngle > 180) {
            rawAngle -= 360;
        }
        startLocation.setStartHeading(rawAngle);
        // The start point is given a CEP of 1 whatever the accuracy of the fix itself.
        startLocation.setCep(1);
        MegrezLogUtils.d(TAG + "build start loc" + loc.getLatitude() + "," + loc.getLongitude());
        config.setStartLocation(startLocation);

        return config;
    }
}
