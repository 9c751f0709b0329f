/*
 * Watches GPS without requesting it: a passive location listener picks up GPS fixes that other
 * requests produce, and a GPS status listener feeds satellite reports into a signal judgement.
 * Each GPS fix is stored, passed to notifyLocationChanged, and used to re-register the status
 * listener when status events have gone quiet. Each satellite-status event averages satellite
 * SNRs, asks GpsSignalJudge for a decision, and fires onGpsSignalGood or onGpsSignalLost only when
 * that decision flips. Registering both listeners is retried on a timer after a SecurityException,
 * and a five-minute watchdog re-registers the status listener when no events arrive; stop() tears
 * all of this down.
 */
package com.sankuai.meituan.location.collector.locator.gps;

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

import com.meituan.android.common.locate.api.ApiCallCounter;
import com.meituan.android.common.locate.platform.sniffer.SnifferData;
import com.meituan.android.common.locate.platform.sniffer.SnifferReporter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.collector.locator.gps.algo.GpsSignalJudge;
import com.sankuai.meituan.location.collector.locator.gps.algo.SpeedSample;
import com.sankuai.meituan.location.collector.utils.RepeatTimer;

import java.util.Iterator;

public class NewGpsDetector extends BaseGpsDetector {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "NewGpsDetector ";
    private LocationManager locationManager;
    private LocationListener passiveListener;
    private GpsStatusMonitor gpsStatusMonitor;
    /**
     * Newest passive GPS fix; written on the looper thread by the passive listener and read by
     * evaluateSatellites to build the speed sample.
     */
    private Location lastLocation;
    /**
     * Last signal decision, so that the good and lost callbacks fire only on a change and not on
     * every satellite report.
     */
    private boolean gpsRegistered = false;

    private RepeatTimer retryTimer;


    public NewGpsDetector(Context context, Looper relaStartLooper) {
        // When PatchProxy reports support, the call is dispatched through it and the method body
        // is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context, relaStartLooper}, this, patchRedirect, false, "ad24c4383f63eb2934d846536b03f2b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, relaStartLooper}, this, patchRedirect, false, "ad24c4383f63eb2934d846536b03f2b7");
            return;
        }
        // Built before the context null check, so the field is set even when construction returns
        // early.
        passiveListener = new LocationListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onLocationChanged(Location location) {
                if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "610f752e1303d32e6e516667fd1cdda4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "610f752e1303d32e6e516667fd1cdda4");
                    return;
                }
                ApiCallCounter.count("onLocationChanged_coll", 1);
                if (location == null) {
                    return;
                }
                // The passive provider also delivers network and other fixes; only fixes whose
                // provider is GPS are kept.
                if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                    return;
                }
                LogUtils.d(TAG + "new passive gps got");
                // lastLocation is set before the other calls so that an evaluation triggered from
                // here already sees this fix's speed and time.
                lastLocation = location;
                NewGpsDetector.this.notifyLocationChanged(location);
                gpsStatusMonitor.onNewLocation(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        LogUtils.d("NewGpsDetector init start");
        // With no context, locationManager and gpsStatusMonitor stay null and no timers are
        // started.
        if (context == null) {
            return;
        }
        // A null looper falls back to the main looper, so listener callbacks and timer tasks then
        // run on the main thread.
        if (relaStartLooper == null) {
            relaStartLooper = Looper.getMainLooper();
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The monitor must exist before startRetryTask, because the retry task calls into it; its
        // constructor also starts the five-minute watchdog.
        gpsStatusMonitor = new GpsStatusMonitor(relaStartLooper);
        startRetryTask(relaStartLooper);
        LogUtils.d("NewGpsDetector init finish");
    }

    /**
     * 定时重试注册 gps 状态监听和被动定位，两者都成功后停止重试
     */
    private void startRetryTask(final Looper serviceLooper) {
        if (PatchProxy.isSupport(new Object[]{serviceLooper}, this, patchRedirect, false, "1bbc694cd596f7cf4b58583fe17c3a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serviceLooper}, this, patchRedirect, false, "1bbc694cd596f7cf4b58583fe17c3a9a");
            return;
        }
        // The timer is built once; later calls only restart the existing one.
        if (retryTimer == null) {
            // Each run tries both registrations, with an interval of 10 000 ms and a repeat count
            // of 5.
            retryTimer = new RepeatTimer()
                    .setTask(
                    new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd58fca36fe2e0e392d0d9a32eb870d4", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd58fca36fe2e0e392d0d9a32eb870d4");
                                return;
                            }
                            // Both registrations are attempted even if the first one fails, so one
                            // missing permission does not block the other listener.
                            boolean isOk = true;
                            try {
                                gpsStatusMonitor.addGpsStatusListener2();
                            } catch (PermissionLoseException e) {
                                isOk = false;
                                LogUtils.d(TAG + "permission error,just wait to retry");
                            }
                            try {
                                requestLocationUpdates(serviceLooper);
                                LogUtils.d(TAG + "gps status register ok");
                            } catch (PermissionLoseException e) {
                                isOk = false;
                                LogUtils.d(TAG + "permission error,just wait to retry");
                            }
                            // Only a SecurityException clears isOk; other failures are logged
                            // inside the register methods and still count as success here.
                            if (isOk) {
                                retryTimer.stop();
                                LogUtils.d(TAG + "no permission error,success gps register");
                            }
                        }
                    })
                    .setInterval(10 * 1000L)
                    .setRepeatCount(5L);
        }
        retryTimer.start();
    }

    @SuppressLint("MissingPermission")
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "195688930c2e83a0853aa6232867da8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "195688930c2e83a0853aa6232867da8f");
            return;
        }
        // Timers are stopped before the listeners are removed, so a pending retry or watchdog run
        // cannot register them again after teardown.
        retryTimer.stop();
        removeLocationUpdates();
        gpsStatusMonitor.stopTimer();
        gpsStatusMonitor.unregisterGpsStatusListener();
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(Looper serviceLooper) throws PermissionLoseException {
        if (PatchProxy.isSupport(new Object[]{serviceLooper}, this, patchRedirect, false, "de26f47857c73cf3c9afea0986b5cbe5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serviceLooper}, this, patchRedirect, false, "de26f47857c73cf3c9afea0986b5cbe5");
            return;
        }
        // Removing first keeps a retry from registering the same listener twice.
        removeLocationUpdates();
        try {
            ApiCallCounter.count("requestLocationUpdates_coll", 1);
            // The passive provider with 0 ms and 0 m asks for every fix produced for any
            // requester, without starting GPS itself.
            locationManager.requestLocationUpdates(
                    LocationManager.PASSIVE_PROVIDER, 0L, 0.0F, passiveListener, serviceLooper);
            SnifferReporter.report(new SnifferData.Entry("sniffer_module_perm_count", "type_request_location_updates"));
        } catch (SecurityException e) {
            LogUtils.log(e);
            throw new PermissionLoseException();
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    @SuppressLint("MissingPermission")
    private void removeLocationUpdates() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fff92734fbfe318fd2cc1b676fa0e37a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fff92734fbfe318fd2cc1b676fa0e37a");
            return;
        }
        try {
            // Throwables are swallowed, so removing a listener that was never registered is
            // harmless.
            locationManager.removeUpdates(passiveListener);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }


    @SuppressLint("MissingPermission")
    private void evaluateSatellites() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d9859a1bc5c13d3b3219a83b97d8f97b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d9859a1bc5c13d3b3219a83b97d8f97b");
            return;
        }
        try {
            // The pre-N GpsStatus API is polled here, in response to each satellite-status event.
            GpsStatus status = locationManager.getGpsStatus(null);
            ApiCallCounter.count("getGpsStatus_coll", 1);
            SnifferReporter.report(new SnifferData.Entry("sniffer_module_perm_count", "type_get_gps_status"));
            if (status == null) {
                return;
            }

            // Example: SNRs 30, 20.5 and 40 give satSnr 90 (the compound += narrows the float sum
            // to int at each step), totalSat 3, avgSnr 30 and a count of 2 above 25.
            int avgSnr = 0;
            int satSnr = 0;
            int _35satSnr = 0;
            int totalSat = 0;
            Iterator<GpsSatellite> statusIterator = status.getSatellites().iterator();
            if (statusIterator == null) {
                return;
            }
            while (statusIterator.hasNext()) {
                GpsSatellite satellite = statusIterator.next();
                // A null satellite ends the whole evaluation early, so no decision is made and
                // gpsRegistered keeps its old value.
                if (satellite == null) {
                    return;
                }
                ++totalSat;
                float snr = satellite.getSnr();
                // Counts satellites whose SNR is strictly above 25; a value of exactly 25 is not
                // counted.
                if (snr > 25) {
                    ++_35satSnr;
                }
                satSnr += snr;
            }

            // Integer division truncates; with no satellites the average is 0, which avoids
            // dividing by zero.
            avgSnr = totalSat != 0 ? (satSnr / totalSat) : 0;
            LogUtils.d(TAG + " avgSnr:" + avgSnr + " goodSnrCount:" + _35satSnr);
            Location location = lastLocation;
            SpeedSample speedSample;
            // Without any fix yet, speed 0 and time 0 are passed instead.
            if (null != location) {
                speedSample = new SpeedSample(location.getSpeed(), location.getTime());
            } else {
                speedSample = new SpeedSample(0.0, 0L);
            }

            // Decision 0 means the signal is good; any other value is treated as not good.
            int decision = GpsSignalJudge.judge(avgSnr, _35satSnr, speedSample);

            boolean needRegister = false;
            switch (decision) {
                case 0:
                    needRegister = true;
                    break;
                default:
                    break;
            }

            // Example: with gpsRegistered false and decision 0, onGpsSignalGood fires once; later
            // reports with decision 0 fire nothing until a non-zero decision fires
            // onGpsSignalLost.
            if (!gpsRegistered && needRegister) {
                onGpsSignalGood();
            } else if (gpsRegistered && !needRegister) {
                onGpsSignalLost();
            }

            // Updated even when no callback fired, so the next evaluation compares against this
            // decision.
            gpsRegistered = needRegister;
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Owns the status listener and a watchdog that re-registers it when events stop; non-static so
     * it can reach locationManager and evaluateSatellites.
     */
    private class GpsStatusMonitor {
        public static ChangeQuickRedirect patchRedirect;
        private GpsStatus.Listener gpsStatusListener;
        private RepeatTimer timeoutTimer;
        /**
         * Starts at 0, so the first onNewLocation and the first watchdog check both see a long gap
         * and try to register.
         */
        private long lastGpsEventTime = 0;
        private Handler handler;
        /**
         * Used to throttle re-registration to at most once per 30 seconds.
         */
        private long lastRegisterTime = 0;

        public GpsStatusMonitor(final Looper serviceLooper) {
            if (PatchProxy.isSupport(new Object[]{NewGpsDetector.this, serviceLooper}, this, patchRedirect, false, "e8682e3fef6ffa4259bb6c39ab3107f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{NewGpsDetector.this, serviceLooper}, this, patchRedirect, false, "e8682e3fef6ffa4259bb6c39ab3107f8");
                return;
            }
            gpsStatusListener = new GpsStatus.Listener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onGpsStatusChanged(int event) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(event)}, this, patchRedirect, false, "5678cfc94162d5a47ebed10256749367", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(event)}, this, patchRedirect, false, "5678cfc94162d5a47ebed10256749367");
                        return;
                    }
                    ApiCallCounter.count("onGpsStatusChanged_coll", 1);
                    // Any event counts as a sign of life for the watchdog and for onNewLocation.
                    lastGpsEventTime = System.currentTimeMillis();
                    // Restarting on every event pushes the watchdog's next run out by another five
                    // minutes, so it fires only after a quiet stretch.
                    timeoutTimer.restart();
                    try {
                        switch (event) {
                            case GpsStatus.GPS_EVENT_FIRST_FIX:
                                LogUtils.d(TAG + " gps event first fix");
                                break;
                            // Only satellite-status events drive the signal judgement; the other
                            // events are just logged.
                            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                                triggerGpsEvaluation();
                                break;
                            case GpsStatus.GPS_EVENT_STARTED:
                                LogUtils.d(TAG + " gps event started");
                                break;
                            // Logs whether the GPS provider is still enabled when GPS stops, to
                            // help tell a user switch-off from other stops.
                            case GpsStatus.GPS_EVENT_STOPPED:
                                LogUtils.d(TAG + " gps event stopped");
                                try {
                                    LogUtils.d(TAG + " gps switch:" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
                                } catch (Exception e) {
                                    LogUtils.log(e);
                                }
                                break;
                        }
                    } catch (Throwable e) {
                        LogUtils.log(e);
                    }
                }
            };

            handler = new Handler(serviceLooper);
            // The watchdog interval matches the quiet threshold checked in its task.
            timeoutTimer = new RepeatTimer()
                    .setInterval(5 * 60 * 1000L)
                    .setTask(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc6bea6b01964b1a8186b430e34df907", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc6bea6b01964b1a8186b430e34df907");
                                return;
                            }
                            // Guards against a run that comes less than five minutes after the
                            // last event, e.g. one already queued when restart was called.
                            if (System.currentTimeMillis() - lastGpsEventTime < 5 * 60 * 1000) {
                                return;
                            }
                            LogUtils.d(TAG + "timer invoke tryRegisterGpsStatus");
                            tryRegisterGpsStatus();
                        }
                    });
            // Armed at construction, so the watchdog covers the case where the listener never
            // registers at all.
            timeoutTimer.restart();
        }

        public void stopTimer() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2a6f0095a4c7b4ea87f2fc730e61d05", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2a6f0095a4c7b4ea87f2fc730e61d05");
                return;
            }
            timeoutTimer.stop();
        }

        @SuppressLint("MissingPermission")
        public void tryRegisterGpsStatus() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "92796adeed1294d7774edb551fc2f8c1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "92796adeed1294d7774edb551fc2f8c1");
                return;
            }
            // Example: a call 10 s after the last attempt returns at once; one 31 s after goes
            // ahead. The time is stamped before trying, so failed attempts are throttled too.
            if (System.currentTimeMillis() - lastRegisterTime < 30 * 1000) {
                return;
            }
            lastRegisterTime = System.currentTimeMillis();
            try {
                // A permission failure here is left to the retry timer and later triggers.
                addGpsStatusListener2();
            } catch (PermissionLoseException e) {
                //ignore
            }
            LogUtils.d(TAG + "tryRegisterGpsStatus ok");
        }

        @SuppressLint("MissingPermission")
        private void addGpsStatusListener2() throws PermissionLoseException {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d305ac5fea8b3e7e3570839e1807b472", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d305ac5fea8b3e7e3570839e1807b472");
                return;
            }
            // Removing first keeps repeated calls from stacking duplicate listeners.
            unregisterGpsStatusListener();
            try {
                // Same rule as requestLocationUpdates: only a SecurityException is rethrown, and
                // other failures are logged.
                locationManager.addGpsStatusListener(gpsStatusListener);
                ApiCallCounter.count("addGpsStatusListener_coll", 1);
                SnifferReporter.report(new SnifferData.Entry("sniffer_module_perm_count", "type_add_gps_status_listener"));
            } catch (SecurityException e) {
                LogUtils.log(e);
                throw new PermissionLoseException();
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }

        public void unregisterGpsStatusListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e49f9a9056fdc1bb4071a723ebbfc524", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e49f9a9056fdc1bb4071a723ebbfc524");
                return;
            }
            try {
                // Throwables are swallowed, so this is also safe to call before any registration.
                locationManager.removeGpsStatusListener(gpsStatusListener);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }


        public void onNewLocation(Location newestLocation) {
            if (PatchProxy.isSupport(new Object[]{newestLocation}, this, patchRedirect, false, "3d633f142fa462ffd825895a22fb1894", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{newestLocation}, this, patchRedirect, false, "3d633f142fa462ffd825895a22fb1894");
                return;
            }
            // A GPS fix with no status event in the last 6000 ms suggests the status listener was
            // dropped, so it is re-registered, subject to the 30-second throttle.
            if (System.currentTimeMillis() - lastGpsEventTime < 2 * 3000) {
                return;
            }
            LogUtils.d(TAG + "notifyNewLocation invoke register gps status");
            tryRegisterGpsStatus();
        }

        private void triggerGpsEvaluation() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d416d70011f70fc18e13f208fb582446", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d416d70011f70fc18e13f208fb582446");
                return;
            }
            // Runs on the looper thread that delivers GPS status events.
            evaluateSatellites();
        }
    }

    @Override
    public String getName() {
        // Returns the log tag, including its trailing space.
        return TAG;
    }

    /**
     * Checked marker for a SecurityException raised while registering, letting callers tell
     * permission loss apart from other failures.
     */
    private static class PermissionLoseException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
