/*
 * Turns a stream of location fixes into geofence events delivered as the Integer results of an
 * Android Loader. An inner Location loader is started and stopped along with this one, and each
 * fix it reports is moved onto LocationExecutor. There forwardLocation tests the fix against every
 * fence and compares the result with the previous inside state. Events are posted to the main
 * thread, where deliverEventResult passes them on. resetPending and lastInside are shared between
 * forwardLocation and markReset, both synchronized, and starting the loader marks a reset so the
 * first fix afterwards yields EVENT_RESET plus a stay event.
 */
package com.meituan.android.common.locate.geofence;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.geofence.model.GeoFence;
import com.meituan.android.common.locate.util.LocationExecutor;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * 组合的地理围栏加载器
 */
public class GeoFenceLoader extends Loader<Integer> {

    //进入地理围栏事件
    public final static int EVENT_ENTER = 1;
    //离开地理围栏事件
    public final static int EVENT_EXIT = 1 << 1;
    //停留在地理围栏内事件
    public final static int EVENT_STAY_INSIDE = 3;
    //停留在地理围栏外事件
    public final static int EVENT_STAY_OUTSIDE = 4;
    //重置地理围栏事件
    public final static int EVENT_RESET = 0;

    private Context appContext;
    private Loader<Location> locationLoader;
    private GeoFenceConfig.GeoFenceParams geoFenceParams;
    private Handler mainHandler;
    /**
     * Set on each start so the next valid fix reports a reset instead of a transition; cleared
     * after that fix is handled.
     */
    private boolean resetPending;
    /**
     * Whether the previous valid fix was inside any fence; markReset sets it to false, so a first
     * fix inside counts as entering for the pending intent check.
     */
    private boolean lastInside;

    /**
     * @param context        context
     * @param loaderFactory  loader factory
     * @param geoFenceParams geo fence params
     */
    public GeoFenceLoader(Context context, LocationLoaderFactory loaderFactory, GeoFenceConfig.GeoFenceParams geoFenceParams) {
        super(context);

        mainHandler = new Handler(Looper.getMainLooper());
        resetPending = false;
        lastInside = false;
        this.appContext = context;
        this.geoFenceParams = geoFenceParams;

        // Without a custom locationParam the factory's other overload is used; both branches use
        // the instant strategy.
        if (geoFenceParams.locationParam == null) {
            locationLoader = loaderFactory.createLoader(context, LocationLoaderFactory.LoadStrategy.instant);
        } else {
            locationLoader = loaderFactory.createLoader(context, LocationLoaderFactory.LoadStrategy.instant, geoFenceParams.locationParam);
        }

        locationLoader.registerListener(0, new OnLoadCompleteListener<Location>() {
            @Override
            public void onLoadComplete(Loader<Location> loader, Location o) {
                handleLoaded(loader, o);
            }

            // Moves the work off the thread the inner loader reports on; forwardLocation is marked
            // @WorkerThread.
            void handleLoaded(Loader<Location> loader, final Location location) {
                LocationExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        forwardLocation(location);
                    }
                });
            }
        });
    }

    @WorkerThread
    private synchronized void forwardLocation(Location location) {
        // Null or invalid fixes are dropped without touching state, so no event is posted and
        // lastInside keeps its value.
        if (location != null && LocationUtils.isValidLatLon(location)) {

            // Fix the offset for gps locations
            if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                // Only GPS-provider fixes are converted with gps2Mars, and the result is written
                // back into the same Location before the fence test.
                double[] marsLocation = LocationUtils.gps2Mars(new double[]{location.getLatitude(), location.getLongitude()});
                location.setLatitude(marsLocation[0]);
                location.setLongitude(marsLocation[1]);
            }

            boolean inside = isInsideAnyFence(location, false);

            // The four branches cover every inside/lastInside pair, so each valid fix without a
            // pending reset posts exactly one event.
            if (!resetPending) {
                if (inside && !lastInside) { // 进入围栏
                    postEvent(EVENT_ENTER);
                } else if (!inside && lastInside) { // 离开围栏
                    postEvent(EVENT_EXIT);
                } else if (inside && lastInside) { // 停留在围栏内
                    postEvent(EVENT_STAY_INSIDE);
                } else if (!inside && !lastInside) { // 停留在围栏外
                    postEvent(EVENT_STAY_OUTSIDE);
                }
            } else {
                // After a reset the previous state is not compared, so only the current side is
                // reported after EVENT_RESET.
                postEvent(EVENT_RESET);  //围栏重置事件
                if (inside) { // 停留在围栏内
                    postEvent(EVENT_STAY_INSIDE);
                } else if (!inside) { // 停留在围栏外
                    postEvent(EVENT_STAY_OUTSIDE);
                }
            }

            // The pending intent is sent only on a transition whose bit is in eventMask. After a
            // reset lastInside is false, so a first fix inside with EVENT_ENTER in the mask also
            // sends it, while a first fix outside never does.
            if (geoFenceParams.pendingIntent != null &&
                    ((inside && !lastInside && hasEvent(EVENT_ENTER)) ||
                            (!inside && lastInside && hasEvent(EVENT_EXIT)))) {
                try {
                    geoFenceParams.pendingIntent.send();
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }
            }
            // Updated only after the comparisons above, which need the old value.
            lastInside = inside;
            resetPending = false;
        }
    }

    private final boolean hasEvent(int event) {
        // All bits of event must be set: with eventMask 1, hasEvent(EVENT_EXIT) gives 1 & 2 = 0,
        // which is not 2, so false.
        return (geoFenceParams.eventMask & event) == event;
    }

    private void postEvent(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverEventResult(event);
            }
        });
    }

    private synchronized void markReset() {
        resetPending = true;
        lastInside = false;
    }

    /**
     * Stops at the first fence that contains the location; with no fences the result is false, so
     * every fix reads as outside.
     */
    private boolean isInsideAnyFence(Location location, boolean forceRecalculate) {
        boolean inside = false;
        // 只要在任意一个fence内，则返回true
        for (GeoFence fence : geoFenceParams.fences) {
            if (fence.isInside(location, forceRecalculate)) {
                inside = true;
                break;
            }
        }
        return inside;
    }

    /**
     * 添加一个地理围栏
     */
    public void addFence(GeoFence geoFence) throws IllegalArgumentException {
        geoFenceParams.add(geoFence);
    }

    /**
     * 移除一个地理围栏
     */
    public void removeFence(GeoFence geoFence) {
        geoFenceParams.remove(geoFence);
    }

    @Override
    public void deliverResult(Integer data) {
        deliverEventResult(data);
    }

    public void deliverEventResult(Integer event) {
        // super.deliverResult is only reached on the main thread; calls from other threads deliver
        // nothing. postEvent posts through mainHandler so its events arrive here on that thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                super.deliverResult(event);
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }
        }
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        // Marking the reset before starting the inner loader means the first fix it reports
        // already sees resetPending.
        markReset();
        locationLoader.startLoading();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        // Fence state is left as is; the next start marks a fresh reset.
        locationLoader.stopLoading();
    }
}
