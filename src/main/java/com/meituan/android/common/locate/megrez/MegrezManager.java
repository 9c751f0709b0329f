/*
 * Static front end for an inertial positioning engine, active only while MegrezSwitch reports
 * open. start builds a LocateConfig from a seed Location and registers the shared pdrListener with
 * SensorAPI. Each non-null fix that listener receives is stored in currentLocation, which
 * getCurrentLocation and getAltitude read. start also runs a TaskScheduler that passes
 * getCurrentLocation() to MegrezReporter every 1000 ms. stop unregisters the listener, clears the
 * fix and halts that scheduler, and apart from test every public method that does work checks
 * isReady() first and returns false, null, 0f or nothing when it is false.
 */
package com.meituan.android.common.locate.megrez;

import android.location.Location;

import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.megrez.library.LocateConfig;
import com.meituan.android.common.locate.megrez.library.SensorAPI;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.SensorListenerHub;
import com.meituan.android.common.locate.megrez.library.request.LocateListener;
import com.meituan.android.common.locate.util.LocationExecutor;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskScheduler;

public class MegrezManager {
    public static final String TAG = "MegrezManager ";

    /**
     * One instance is passed to both requestLocation and removeUpdate, so the same object is
     * registered and unregistered; it is created only if isReady() is true when the class
     * initializes, and otherwise stays null.
     */
    private static LocateListener pdrListener;
    /**
     * Latest fix written by pdrListener, cleared by stop, and read by getCurrentLocation and
     * getAltitude.
     */
    private static InertialLocation currentLocation;
    private static TaskScheduler taskScheduler;

    static {
        if (isReady()) {
            pdrListener = new LocateListener() {
                @Override
                public void onPdrStart() {
                    LogUtils.d("MegrezManager onPdrStart");
                }

                @Override
                public void onPdrStop() {
                    LogUtils.d("MegrezManager onPdrStop");
                }

                @Override
                public void onDataReceive(InertialLocation location) {
                    // Null fixes are dropped, so the previous fix stays current.
                    if (location == null) {
                        return;
                    }
                    LogUtils.d("MegrezManager onDataReceive:" + location.getLatitude() + "," + location.getLongtitude());
                    currentLocation = location;

                }

                @Override
                public void onStatusChanged(int status) {
                    MegrezReporter.getInstance().onStatusChanged(status);
                }
            };
        }

        // Reports the current inertial location every second while running
        taskScheduler = new TaskScheduler(LocationExecutor.getInstance().getHandler())
                .setTask(new Runnable() {
                    @Override
                    public void run() {
                        // Passes null when no fix has arrived since start, because currentLocation
                        // is still unset.
                        MegrezReporter.getInstance().reportInertialLocation(getCurrentLocation());

                    }
                })
                .setInterval(1000L);
    }

    /**
     * The argument must really be a SensorListenerHub.SensorListener, or the cast throws
     * ClassCastException.
     */
    public static void addMegrezErrorListener(Object listener) {
        if (!isReady()) {
            return;
        }
        SensorAPI.sensorFacade.addSensorListener((SensorListenerHub.SensorListener) listener);
    }

    public static void removeMegrezErrorListener(Object listener) {
        if (!isReady()) {
            return;
        }
        SensorAPI.sensorFacade.removeSensorListener(listener);
    }

    public static synchronized boolean isReady() {
        return MegrezSwitch.isOpen();
    }

    public static synchronized void test() {
        // Seeds the engine at latitude 50, longitude 50, bearing 0, altitude 0 and cacheValid 1,
        // then posts a stop on LocationExecutor 30 000 ms later.
        Location gps = new Location("inert");
        gps.setLatitude(50.0);
        gps.setLongitude(50.0);
        gps.setBearing(0.0f);
        start(gps, 0.0, 1);

        // Stop again 30 seconds after starting
        LocationExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                stop("GPS NOTL");
            }
        }, 30 * 1000);
    }

    public static synchronized boolean start(Location location, double altitude, int cacheValid) {
        if (!isReady()) {
            return false;
        }
        LogUtils.d("MegrezManager start");
        // The reporter is told about the start before the engine request, so it sees the seed even
        // if requestLocation fails.
        MegrezReporter.getInstance().onStart(location, altitude, cacheValid);
        LocateConfig config = new LocateConfig(false, 500L, new LocateConfig.LocationParams(location, altitude, cacheValid, 0.0));
        boolean ret = SensorAPI.getInstance().requestLocation(config, pdrListener);
        LogUtils.d("MegrezManager start" + ret);
        // The scheduler starts whatever ret is, so reports keep flowing (possibly null) after a
        // failed request until stop.
        taskScheduler.start();
        return ret;
    }

    public static synchronized boolean stop(String provider) {
        if (!isReady()) {
            return false;
        }
        MegrezReporter.getInstance().onStop(provider);
        SensorAPI.getInstance().removeUpdate(pdrListener);
        // Clearing the fix makes getCurrentLocation return null until the next start delivers
        // data.
        currentLocation = null;
        taskScheduler.stop();
        return true;
    }


    public static synchronized InertialLocation getCurrentLocation() {
        if (!isReady()) {
            return null;
        }
        LogUtils.d("MegrezManager getCurrentLocation");
        return currentLocation;
    }


    public static void onPassiveGpsGot(Location location) {
        if (!isReady()) {
            return;
        }
        // location must be non-null, because it is dereferenced here before anything else.
        LogUtils.d("MegrezManager onPassiveGpsGot:" + location.getLatitude() + "," + location.getLongitude());
        MegrezReporter.getInstance().reportGpsLocation(location);
    }

    public static float getAltitude() {
        if (!isReady()) {
            return 0f;
        }
        // A local copy keeps the null check and the read on the same reference, since this method
        // is not synchronized and stop may clear the field meanwhile.
        InertialLocation location = currentLocation;
        if (location == null) {
            return 0f;
        }
        // The engine's altitude is narrowed from double to float.
        float res = (float) location.getAltitude();
        LogUtils.d("MegrezManager getAltitude:" + res);
        return res;
    }

    public static boolean recordLog(String table, String body) {
        if (!isReady()) {
            return false;
        }
        Alog.writeLocate(table, body);
        return true;
    }
}
