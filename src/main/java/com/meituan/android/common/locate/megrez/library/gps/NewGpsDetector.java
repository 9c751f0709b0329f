/*
 * Decides whether GPS satellite reception is good enough by listening passively for location fixes
 * and for GPS status events. On each satellite status event it averages the satellites' SNR,
 * counts the strong ones, and passes both with the last fix's speed sample to
 * GpsAlgorithmProvider.evaluate. It calls onGpsAvailable or onGpsUnavailable only when that
 * verdict changes state. The constructor builds the passive listener and a status monitor, then
 * starts a timer task that registers both listeners. The monitor re-registers the status listener
 * when status events go quiet, either from its own timer or when passive fixes keep arriving.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.gps.algo.GpsAlgorithmProvider;
import com.meituan.android.common.locate.megrez.library.gps.algo.SpeedSample;
import com.meituan.android.common.locate.megrez.library.utils.DebugLogger;
import com.meituan.android.common.locate.megrez.library.utils.PageTracker;

import java.util.Iterator;

/**
 * Feeds the superclass hooks onNewLocation, onGpsAvailable and onGpsUnavailable.
 */
public class NewGpsDetector extends OrderListContract {
    private static final String TAG = "NewGpsDetector ";
    /**
     * Runs the registration task, set up with a 10000 interval and a maximum of 5 runs; the task
     * stops it once both registrations succeed.
     */
    private PageTracker registerTimer;
    private LocationListener passiveListener;
    private LocationManager locationManager;
    /*
    是否满足GPS条件
     */
    private boolean snrGood = false;
    /*
    当前供应商是否处于非激活状态
     */
    private boolean inactive = true;
    /**
     * Most recent passive fix, used for the speed sample in each evaluation; while it is null, a
     * zero speed and zero time are used.
     */
    private Location lastLocation;
    private GpsStatusMonitor statusMonitor;

    public NewGpsDetector(final Context context, final Looper looper) {
        DebugLogger.log("NewGpsDetector init start");
        // With a null context no fields are set, so nothing is registered or evaluated.
        if (context == null) return;
        // Passive callbacks and the monitor's handler run on this looper, falling back to the main
        // looper.
        final Looper l = looper != null ? looper : Looper.getMainLooper();
        passiveListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                DebugLogger.log("NewGpsDetector new passive gps got");
                lastLocation = location;
                // lastLocation is stored first so the next quality evaluation uses this fix's
                // speed and time.
                onNewLocation(location);
                // Re-registers the status listener if no status event has arrived in the last 6000
                // ms while fixes are still coming.
                statusMonitor.notifyNewLocation(lastLocation);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The monitor must exist before startTimer, because the registration task calls it.
        statusMonitor = new GpsStatusMonitor(l);
        startTimer(l);
        DebugLogger.log("NewGpsDetector init finish");
    }

    private void startTimer(final Looper looper) {
        registerTimer = new PageTracker()
                .setTask(new Runnable() {
                    @Override
                    public void run() {
                        // Both registrations are attempted on every run, and ret becomes false if
                        // either one throws, so a run that partly fails repeats both.
                        boolean ret = true;
                        try {
                            statusMonitor.registerGpsStatus();
                        } catch (PermissionLoseException e) {
                            ret = false;
                            DebugLogger.log("NewGpsDetector permission error,just wait to retry");
                        }
                        try {
                            requestPassiveUpdates(looper);
                            DebugLogger.log("NewGpsDetector gps status register ok");
                        } catch (PermissionLoseException e) {
                            DebugLogger.log("NewGpsDetector permission error,just wait to retry");
                            ret = false;
                        }
                        // The timer stops only after a run where neither registration lost
                        // permission.
                        if (ret) {
                            registerTimer.stop();
                            DebugLogger.log("NewGpsDetector no permission error,success gps register");
                        }
                    }
                })
                .setInterval(10000)
                .setMaxTimes(5);
        registerTimer.start();
    }

    @SuppressLint("MissingPermission")
    private void requestPassiveUpdates(Looper looper) throws PermissionLoseException {
        try {
            // Removing first keeps repeated timer runs from stacking the same listener; a failed
            // removal is only logged.
            locationManager.removeUpdates(passiveListener);
        } catch (Throwable e) {
            DebugLogger.logThrowable(e);
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0.0F, passiveListener, looper);
        } catch (SecurityException e) {
            DebugLogger.logThrowable(e);
            throw new PermissionLoseException();
        } catch (Throwable e) {
            DebugLogger.logThrowable(e);
        }
    }

    /**
     * Checked marker that tells callers to wait and retry the registration.
     */
    private static class PermissionLoseException extends Exception {
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecated")
    private void evaluateGpsQuality() {

        try {
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            if (gpsStatus == null) return;
            @SuppressWarnings("deprecated")
            Iterable<GpsSatellite> satellitesListForCounting = gpsStatus.getSatellites();
            Iterator<GpsSatellite> satelliteIterator = satellitesListForCounting.iterator();
            if (satelliteIterator == null) return;
            int costellation = 0;
            int cstellationusedSnrSum = 0;
            int cstellationusedSnrAverage = 0;
            int goodSnrCount = 0;
            while (satelliteIterator.hasNext()) {
                GpsSatellite curSatellite = satelliteIterator.next();
                // One null satellite ends the evaluation, leaving snrGood and inactive unchanged.
                if (curSatellite == null) return;
                ++costellation;
                // Strong means SNR strictly above 25.
                if (curSatellite.getSnr() > 25) goodSnrCount++;
                // The compound assignment truncates to int at every step: SNRs 30.5, 20.4 and 27.9
                // give sums 30, 50 and 77, an average of 25, and a strong count of 2.
                cstellationusedSnrSum += curSatellite.getSnr();
            }
            // With no satellites the average and strong count both stay 0.
            if (costellation != 0)
                cstellationusedSnrAverage = cstellationusedSnrSum / costellation;
            DebugLogger.log("NewGpsDetector " + " avgSnr:" + cstellationusedSnrAverage + " goodSnrCount:" + goodSnrCount);
            int ret = GpsAlgorithmProvider.evaluate(cstellationusedSnrAverage, goodSnrCount,
                    lastLocation != null ? new SpeedSample(lastLocation.getSpeed(), lastLocation.getTime()) : new SpeedSample(0.0, 0L));
            boolean newStatus = false;
            // Only result 0 means good reception; every other value means bad.
            switch (ret) {
                case 0:
                    newStatus = true;
                    break;
                case 1:
                    break;
                default:
                    break;
            }
            // A change needs the previous and current verdicts to differ. From the start state
            // (inactive, not good), a good verdict fires onGpsAvailable, a later bad one fires
            // onGpsUnavailable, and repeated equal verdicts fire nothing.
            if (inactive && !snrGood && newStatus) {
                onGpsAvailable();
                inactive = false;
            } else if (!inactive && snrGood && !newStatus) {
                onGpsUnavailable();
                inactive = true;
            }
            // Updated on every evaluation, so the check above always compares two consecutive
            // verdicts.
            snrGood = newStatus;
        } catch (Throwable e) {
            DebugLogger.logThrowable(e);
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Keeps the GPS status listener registered, re-registering it after long silences and
     * throttling how often that happens.
     */
    private class GpsStatusMonitor {
        /**
         * Despite its name, this holds the wall-clock time of the last GPS status event, and is 0
         * before the first one.
         */
        private long lastLocationTime = 0;
        /**
         * Time of the last throttled re-registration attempt, successful or not.
         */
        private long lastRegisterTime = 0;
        private Handler handler;
        private PageTracker checkTimer;
        private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int event) {
                lastLocationTime = System.currentTimeMillis();
                // Every event pushes the silence check back, so the check timer fires only after a
                // quiet period.
                checkTimer.restart();
                switch (event) {
                    case GpsStatus.GPS_EVENT_STARTED:
                        try {
                            DebugLogger.log("NewGpsDetector " + " " + "gps event started");
                        } catch (Throwable e) {
                            DebugLogger.logThrowable(e);
                        }
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        try {
                            DebugLogger.log("NewGpsDetector " + " " + "gps event stopped");
                            try {
                                DebugLogger.log("NewGpsDetector " + " gps switch:" +
                                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                            } catch (Exception e) {
                                DebugLogger.logThrowable(e);
                            }
                        } catch (Throwable e) {
                            DebugLogger.logThrowable(e);
                        }
                        break;
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        try {
                            DebugLogger.log("NewGpsDetector " + " " + "gps event first fix");
                        } catch (Throwable e) {
                            DebugLogger.logThrowable(e);
                        }
                        break;
                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                        try {
                            // Satellite status events are the only events that trigger a quality
                            // evaluation.
                            evaluateGps();
                        } catch (Throwable e) {
                            DebugLogger.logThrowable(e);
                        }
                        break;
                }
            }
        };

        private void evaluateGps() {
            evaluateGpsQuality();
        }

        public GpsStatusMonitor(Looper looper) {
            lastLocationTime = 0;
            lastRegisterTime = 0;
            handler = new Handler(looper);
            checkTimer = new PageTracker()
                    .setInterval(300000)
                    .setTask(new Runnable() {
                        @Override
                        public void run() {
                            // Skips re-registration if a status event arrived within the last
                            // 300000 ms.
                            if (System.currentTimeMillis() - lastLocationTime < 300000) return;
                            DebugLogger.log("NewGpsDetector " + " " + "timer invoke tryRegisterGpsStatus");
                            tryRegisterGpsStatus();
                        }
                    });
            // Started at construction, before any listener has been registered.
            this.checkTimer.restart();
        }

        @SuppressLint("MissingPermission")
        public void tryRegisterGpsStatus() {
            // Throttles attempts to one per 30000 ms: after an attempt at t=0, a call at t=20000
            // returns and a call at t=31000 proceeds.
            if (System.currentTimeMillis() - lastRegisterTime < 30000) return;
            // Stamped before the attempt, so a failed attempt also blocks retries for 30000 ms.
            lastRegisterTime = System.currentTimeMillis();
            try {
                // A lost permission is ignored here, and the log line below is written either way.
                updateGpsStatusListener();
            } catch (PermissionLoseException e) {
                //just wait to retry
            }
            DebugLogger.log("NewGpsDetector " + " " + "tryRegisterGpsStatus ok");
        }

        /**
         * Unlike tryRegisterGpsStatus, this is not throttled, does not stamp lastRegisterTime, and
         * passes the permission failure on to the registration task.
         */
        public void registerGpsStatus() throws PermissionLoseException {
            updateGpsStatusListener();
        }

        /**
         * Uses the same remove-then-add order and the same SecurityException mapping as
         * requestPassiveUpdates.
         */
        private void updateGpsStatusListener() throws PermissionLoseException {
            try {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            } catch (Throwable e) {
                DebugLogger.logThrowable(e);
            }
            try {
                locationManager.addGpsStatusListener(gpsStatusListener);
            } catch (SecurityException e) {
                DebugLogger.logThrowable(e);
                throw new PermissionLoseException();
            } catch (Throwable e) {
                DebugLogger.logThrowable(e);
            }
        }

        public void notifyNewLocation(Location location) {
            // The location argument is not read. With the last status event at t=0, a fix at
            // t=4000 does nothing, while a fix at t=7000 tries a re-registration, which is still
            // subject to the 30000 ms throttle.
            if (System.currentTimeMillis() - lastLocationTime < 6000) return;
            DebugLogger.log("NewGpsDetector " + " " + "notifyNewLocation invoke register gps status");
            tryRegisterGpsStatus();
        }
    }
}
