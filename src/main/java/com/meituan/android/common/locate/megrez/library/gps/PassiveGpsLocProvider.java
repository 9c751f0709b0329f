/*
 * Watches GPS fixes that arrive through the passive location provider, together with satellite
 * status events, and tells registered GpsStatusListener objects when a new GPS fix arrives and
 * when the GPS signal is judged lost or regained. init builds the shared instance, unregistering
 * any previous one first, and the constructor registers both listeners, with location callbacks
 * delivered on the given looper. Each GPS fix updates the last fix, its arrival time, the last
 * start location, the arrival-time history and the accuracy history. The satellite status listener
 * combines those fields with satellite counts to decide lost and regained transitions.
 * getInertLocationByGps turns a recent fix into heading and motion type.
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
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class PassiveGpsLocProvider {

    /**
     * A last fix whose accuracy is above this value counts against GPS use only when it is also
     * the largest accuracy held in the cache.
     */
    private static final int MAX_LOST_GPS_ACCURACY_LIMIT = 35;
    /**
     * Both the used-in-fix satellite count and the high-SNR satellite count must reach this value.
     */
    private static final int MIN_GPS_NUM = 4;
    /**
     * A satellite counts as high SNR only when its SNR is strictly greater than this value.
     */
    private static final int MIN_BETTER_SNR = 25;
    private static final String TAG = "PassiveGpsLocProvider ";

    private GpsStatus.Listener mGpsStatusListener;
    private LocationListener mPassiveGPSListener;

    private long mLastReceiveGpsLocationTime = 0L;
    /**
     * Holds elapsedRealtime arrival times of GPS fixes, used to size the window in which a fresh
     * fix is still expected.
     */
    private TimeIntervalEstimater mPassiveGPSGapTimeEstimater = new TimeIntervalEstimater();
    private GpsLocCache mGpsLocCache = new GpsLocCache();

    // 被动定位回调所在的looper
    private Looper looper;
    private LocationManager mLocationManager;
    private ArrayList<GpsStatusListener> mGpsListeners;
    /**
     * Latest GPS fix; cleared when the GPS provider is found disabled after a stop event.
     */
    private Location mLastGpsLocation;
    /**
     * Latest fix that passed isValidStartLocation; handed to notifyGpsSignalLost and cleared on
     * every lost or regained transition.
     */
    private Location mLastStartLocation;
    private static PassiveGpsLocProvider sInstance;

    public static PassiveGpsLocProvider getInstance() {
        return sInstance;
    }

    /**
     * A previous instance has its listeners removed before replacement, so its listeners stop
     * receiving callbacks.
     */
    public static void init(Context context, Looper looper) {
        if (sInstance != null) {
            sInstance.unreigsterGps();
        }
        sInstance = new PassiveGpsLocProvider(context, looper);
    }

    /**
     * Keeps the accuracies of recent GPS fixes, so a rising accuracy value can be told apart from
     * a single poor reading.
     */
    private static class GpsLocCache {
        private static final int MAX_VALUE = 5; // 5
        public LinkedList<Float> mQueue;

        private GpsLocCache() {
            mQueue = new LinkedList<Float>();
        }

        /**
         * Fixes without accuracy are skipped. Because the size check is "> 5" before adding, the
         * queue holds up to 6 entries: at 6 the oldest is dropped and the new one appended.
         */
        public void putLoc(Location loc) {
            if (loc == null || (!loc.hasAccuracy()))
                return;

            // add to list
            if (mQueue.size() > MAX_VALUE)
                mQueue.removeFirst();

            mQueue.addLast(loc.getAccuracy());
        }

        /**
         * Returns true when acc is no smaller than any cached value, that is when it is the worst
         * accuracy held; an empty queue gives true. With [10, 20, 40], acc 40 gives true and acc
         * 30 gives false.
         */
        public boolean isMaxAccuracyNum(float acc) {
            Iterator<Float> iterator = mQueue.iterator();
            while (iterator.hasNext()) {
                if (acc < iterator.next()) {
                    return false;
                }
            }
            return true;
        }

        public void reset() {
            mQueue.clear();
        }
    }

    /**
     * Records fix arrival times with the same 6-entry cap as GpsLocCache and estimates the usual
     * gap between fixes.
     */
    private static class TimeIntervalEstimater {
        public LinkedList<Long> mTimeQueue;
        private static final int MAX_VALUE = 5;
        private static final int NUMBER_VALID_TO_ESTIMATE = 3;
        private static final long DEFAULT_GPS_TIME_INTERVAL = 1500;

        private TimeIntervalEstimater() {
            mTimeQueue = new LinkedList<Long>();
        }

        public void putTime(long time) {
            if (mTimeQueue.size() > MAX_VALUE)
                mTimeQueue.removeFirst();
            mTimeQueue.addLast(time);
        }

        public boolean isValid() {
            if (mTimeQueue.size() >= NUMBER_VALID_TO_ESTIMATE)
                return true;
            else
                return false;
        }

        /**
         * Averages the gaps between consecutive stored times and never returns less than 1000 ms.
         * With fewer than 3 times it returns 1500. For example, times 0, 1200, 2600 give 2600/2 =
         * 1300. Times 0, 900, 1800, 2700 give 900, which is raised to 1000.
         */
        public long getAvgTimeInterval() {
            if (mTimeQueue.size() < NUMBER_VALID_TO_ESTIMATE)
                return DEFAULT_GPS_TIME_INTERVAL;

            long totalAvgTimeInterval = 0;
            for (int i = 1; i < mTimeQueue.size(); ++i) {
                totalAvgTimeInterval += (mTimeQueue.get(i) - mTimeQueue.get(i - 1));
            }

            // The divisor is at least 2 here because the early return covers fewer than 3 entries.
            totalAvgTimeInterval /= (mTimeQueue.size() - 1);

            MegrezLogUtils.d(TAG + "totalAvg:" + totalAvgTimeInterval + " size:" + mTimeQueue.size());
            if (totalAvgTimeInterval <= 1000)
                totalAvgTimeInterval = 1000;

            return totalAvgTimeInterval;
        }

        public void reset() {
            mTimeQueue.clear();
        }

    }

    /**
     * Registration happens at the end, after both listener fields are assigned.
     */
    public PassiveGpsLocProvider(Context context, Looper looper) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mGpsListeners = new ArrayList<GpsStatusListener>();

        this.looper = looper;
        mPassiveGPSListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null)
                    return;

                // The passive provider delivers fixes from every provider, so only fixes from the
                // GPS provider are kept.
                if (!LocationManager.GPS_PROVIDER.equals(location.getProvider()))
                    return;

                mLastGpsLocation = location;
                mLastReceiveGpsLocationTime = SystemClock.elapsedRealtime(); // mLastReceiveGpsLocationTime为启动到当前的毫秒数
                if (isValidStartLocation(location)) {
                    MegrezLogUtils.d(TAG + "record valid start location");
                    mLastStartLocation = location;
                } else {
                    MegrezLogUtils.d(TAG + "not a valid location,not record");
                }
                // The arrival time uses elapsedRealtime rather than the fix time, so the gaps
                // match the clock used in the staleness check.
                mPassiveGPSGapTimeEstimater.putTime(SystemClock.elapsedRealtime());
                mGpsLocCache.putLoc(location);

                notifyNewGPSLocationGot(location);

                if (MegrezLogUtils.isLogEnable()) {
                    MegrezLogUtils.d(TAG + "onLocationChanged got passiveGPS"); // 获取到被动GPS的定位点
                    StringBuilder sb = new StringBuilder();
                    sb.append("lat:").append(location.getLatitude())
                            .append("lng:").append(location.getLongitude())
                            .append("bearing:").append(location.hasBearing() ? location.getBearing() : 0)
                            .append("accuracy:").append(location.hasAccuracy() ? location.getAccuracy() : 0);
                    MegrezLogUtils.d(TAG + "onLocationChanged" + " " + sb.toString());
                }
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

        mGpsStatusListener = new GpsStatus.Listener() {
            // State kept between status events; isLastTimeUseGPS holds the previous decision, so
            // that only changes are reported.
            private boolean isNowUseGPS = false;
            private boolean isLastTimeUseGPS = false;
            private int mGpsGoodSNRCount = 0; // 信噪比高于阈值的卫星数
            private int mGpsFixedCount = 0;
            private int mGpsViewedCount = 0;
            // Starts false, so the first transition that can be reported is a loss.
            private boolean isGpsInLosingStatus;

            @Override
            public void onGpsStatusChanged(int event) {
                try {
                    switch (event) {
                        case GpsStatus.GPS_EVENT_STARTED:
                            MegrezLogUtils.d(TAG + " gps event started");
                            break;

                        case GpsStatus.GPS_EVENT_STOPPED:
                            MegrezLogUtils.d(TAG + " gps event stopped");
                            // If the provider check throws, gpsEnabled stays false and the state
                            // is cleared as if GPS had been switched off. A stop while GPS is
                            // still enabled keeps all state.
                            boolean gpsEnabled = false;
                            try {
                                gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            } catch (Exception e) {
                            }
                            if (!gpsEnabled) {
                                resetGpsInfo();
                                isLastTimeUseGPS = false;
                                mGpsFixedCount = 0;
                                mGpsGoodSNRCount = 0;
                                mGpsViewedCount = 0;
                                MegrezLogUtils.d(TAG + " gps switch closed");
                            }
                            break;

                        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                            updateSatelliteInfo();
                            // GPS counts as in use only when all of these hold. At least 4
                            // satellites are used in the fix and at least 4 have high SNR. No fix
                            // has been seen yet, or the last one arrived within twice the expected
                            // gap; that gap is the average interval with 3 or more samples,
                            // otherwise 1000, giving a 2000 ms window. The last fix is missing,
                            // lacks accuracy, is at most 35, or is not the largest cached
                            // accuracy. For example, a last fix of 50 with cache [20, 30, 50]
                            // fails, while cache [60, 50] passes.
                            isNowUseGPS = mGpsFixedCount >= MIN_GPS_NUM && mGpsGoodSNRCount >= MIN_GPS_NUM &&
                                    (mLastReceiveGpsLocationTime == 0 || SystemClock.elapsedRealtime()
                                            - mLastReceiveGpsLocationTime < (mPassiveGPSGapTimeEstimater.isValid() ? mPassiveGPSGapTimeEstimater.getAvgTimeInterval() : 1000) * 2) &&
                                    ((mLastGpsLocation == null || !mLastGpsLocation.hasAccuracy() || mLastGpsLocation.getAccuracy() <= MAX_LOST_GPS_ACCURACY_LIMIT) || !mGpsLocCache.isMaxAccuracyNum(mLastGpsLocation.getAccuracy())); // 信号丢失时,acc会持续增大,发生抖动
                            MegrezLogUtils.isLogEnable();
                            // Regained is reported only while in losing status and on a
                            // false-to-true change. Lost is reported only outside losing status
                            // and on a true-to-false change. Clearing the start location makes the
                            // next loss report carry a start recorded after this transition.
                            if (isGpsInLosingStatus) {
                                if (isNowUseGPS && !isLastTimeUseGPS) { // 丢失则持续为false,出现则持续为true
                                    notifyGpsSignalGot();
                                    isGpsInLosingStatus = false;
                                    mLastStartLocation = null;
                                }
                            } else {
                                if (!isNowUseGPS && isLastTimeUseGPS) {
                                    notifyGpsSignalLost(mLastStartLocation);
                                    isGpsInLosingStatus = true;
                                    mLastStartLocation = null;
                                }
                            }

                            isLastTimeUseGPS = isNowUseGPS;
                            MegrezLogUtils.d(TAG + "after sync,isNowUseGPS:" + isNowUseGPS + " isLastTime:" + isLastTimeUseGPS);
                            break;
                    }
                } catch (Throwable e) {
                    MegrezLogUtils.log(e);
                }
            }

            // Clears every fix-derived field and both histories, so detection after GPS is
            // re-enabled does not use stale times or accuracies.
            public void resetGpsInfo() {
                mLastStartLocation = null;
                mLastReceiveGpsLocationTime = 0;
                mLastGpsLocation = null;
                mPassiveGPSGapTimeEstimater.reset();
                mGpsLocCache.reset();
            }

            @SuppressLint("MissingPermission")
            private void updateSatelliteInfo() {
                try {
                    GpsStatus status = mLocationManager.getGpsStatus(null);
                    if (status == null)
                        return;

                    Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
                    if (iterator == null)
                        return;

                    int numSatFixed = 0; // 参与定位解算的卫星数
                    int numHighSnrCount = 0; // 信号越好,解算精度越高
                    int numSatViewed = 0; // 可见卫星数

                    try {
                        while (iterator.hasNext()) {
                            GpsSatellite gps = iterator.next();
                            if (gps == null) {
                                return;
                            }
                            numSatFixed += gps.usedInFix() ? 1 : 0;
                            ++numSatViewed;
                            if (gps.getSnr() > MIN_BETTER_SNR) {
                                ++numHighSnrCount;
                            }
                        }
                    } catch (Throwable e) {
                        // 遍历卫星时的异常忽略,保留已统计的数量
                    }

                    mGpsViewedCount = numSatViewed;
                    mGpsGoodSNRCount = numHighSnrCount;
                    mGpsFixedCount = numSatFixed;
                } catch (Throwable e) {
                    MegrezLogUtils.log(e);
                }
            }
        };
        registerGPS();
    }

    /**
     * Returns null when there is no fix or its UTC time is more than 10 s behind the wall clock.
     * Otherwise the bearing becomes the heading, and speed picks motion type 1 below 8 m/s or 2
     * otherwise. Either value is left unset when the fix lacks it.
     */
    public InertialLocation getInertLocationByGps() {
        if (mLastGpsLocation == null
                || System.currentTimeMillis() - mLastGpsLocation.getTime() > 10000) // 10s
        {
            return null;
        }

        InertialLocation inertLoc = new InertialLocation();
        if (mLastGpsLocation.hasBearing()) {
            inertLoc.setInertHeadingFromGpsBearing(mLastGpsLocation.getBearing()); // 设置传感器和Gps获取的方向信息
        }

        if (mLastGpsLocation.hasSpeed()) {
            if (mLastGpsLocation.getSpeed() < 8) // m/s =28.8km/h
            {
                inertLoc.setMotionType(1);
            } else {
                inertLoc.setMotionType(2);
            }
        }

        return inertLoc;
    }

    /**
     * A minimum time and distance of 0 deliver every passive fix; failures such as a missing
     * permission are only logged.
     */
    @SuppressLint("MissingPermission")
    private void registerGPS() {
        try {
            String provider = LocationManager.PASSIVE_PROVIDER;
            mLocationManager.requestLocationUpdates(provider, 0, 0, mPassiveGPSListener, looper);
            mLocationManager.addGpsStatusListener(mGpsStatusListener);
        } catch (Throwable e) {
            MegrezLogUtils.d(e.getMessage());
        }
    }

    /**
     * Removes both listeners registered by registerGPS; errors are logged and otherwise ignored.
     */
    private void unreigsterGps() {
        try {
            mLocationManager.removeUpdates(mPassiveGPSListener);
            mLocationManager.removeGpsStatusListener(mGpsStatusListener);
        } catch (Throwable e) {
            MegrezLogUtils.d(e.getMessage());
        }
    }

    /**
     * Listeners run while the list lock is held, which is the same lock used by add and remove.
     */
    private void notifyNewGPSLocationGot(Location location) {
        MegrezLogUtils.d(TAG + "notifyNewGPSLocationGot");
        synchronized (mGpsListeners) {
            for (GpsStatusListener listener : mGpsListeners) {
                listener.onNewLocationGot(location);
            }
        }
    }

    public void addGpsStatusListener(GpsStatusListener listener) {
        MegrezLogUtils.d(TAG + "addGpsStatusListener");
        synchronized (mGpsListeners) {
            mGpsListeners.add(listener);
        }
    }

    public void removeGpsStatusListener(GpsStatusListener listener) {
        MegrezLogUtils.d(TAG + "removeGpsStatusListener");
        synchronized (mGpsListeners) {
            mGpsListeners.remove(listener);
        }
    }

    public void notifyGpsSignalLost(Location location) {
        MegrezLogUtils.d(TAG + "notifyGpsLost");
        synchronized (mGpsListeners) {
            for (GpsStatusListener listener : mGpsListeners) {
                listener.onGpsLost();
            }
        }
    }

    public void notifyGpsSignalGot() {
        synchronized (mGpsListeners) {
            for (GpsStatusListener listener : mGpsListeners) {
                listener.onGpsGot();
            }
        }
    }

    /**
     * A start location needs a nonzero latitude, a nonzero longitude and a bearing.
     */
    public static boolean isValidStartLocation(Location location) {
        if (location == null
                || location.getLatitude() == 0
                || location.getLongitude() == 0
                || !location.hasBearing())
            return false;

        return true;
    }
}
