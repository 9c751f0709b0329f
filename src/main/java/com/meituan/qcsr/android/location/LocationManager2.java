package com.meituan.qcsr.android.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meituan.qcsr.android.MApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The app's access to the system location service. It remembers the last fix it saw (or the
 * system's last known one), answers one-off requests with a timeout, and passes continuous
 * updates to listeners.
 */
public class LocationManager2 {

    public static final int ERROR_TIMEOUT = 1;
    public static final int ERROR_NO_PROVIDER = 2;
    public static final int ERROR_NO_PERMISSION = 3;

    private static final LocationManager2 INSTANCE = new LocationManager2();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener2, LocationListener> updateListeners = new HashMap<>();
    private volatile LocationInfo lastLocation;
    private Context owner;

    private LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        INSTANCE.bindToApp();
        return INSTANCE;
    }

    /** A new application instance (a new process start) has seen no fix yet. */
    private synchronized void bindToApp() {
        Context app = MApplication.getAppContext();
        if (app != owner) {
            owner = app;
            lastLocation = null;
            synchronized (updateListeners) {
                updateListeners.clear();
            }
        }
    }

    private LocationManager system() {
        Context context = MApplication.getAppContext();
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The last fix: the latest this manager received, else the newest last-known fix of the
     * system's providers, else an empty fix at 0,0 that is not valid (LocationInfo.isValid).
     */
    public LocationInfo getLastLocation() {
        LocationInfo location = getLocation();
        return location != null ? location : new LocationInfo("");
    }

    /** The same fix as getLastLocation, but null when there is none. */
    @SuppressLint("MissingPermission")
    public LocationInfo getLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        LocationManager manager = system();
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best != null) {
            lastLocation = new LocationInfo(best);
        }
        return lastLocation;
    }

    private LocationInfo remember(Location location) {
        LocationInfo info = location instanceof LocationInfo ? (LocationInfo) location : new LocationInfo(location);
        lastLocation = info;
        return info;
    }

    private String pickProvider(LocationManager manager) {
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    /**
     * Asks for one fix. The listener gets onLocationSuccess with the first fix, or
     * onLocationFailed when no provider is on, the permission is missing or no fix arrives within
     * timeoutMillis.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(long timeoutMillis, final LocationListener2 listener) {
        final LocationManager manager = system();
        String provider = manager == null ? null : pickProvider(manager);
        if (provider == null) {
            listener.onLocationFailed("no location provider", ERROR_NO_PROVIDER, null);
            return;
        }
        final boolean[] done = new boolean[1];
        final LocationListener systemListener = new SimpleListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                manager.removeUpdates(this);
                listener.onLocationSuccess(remember(location));
            }
        };
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, systemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationFailed("no location permission", ERROR_NO_PERMISSION, null);
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(systemListener);
                    listener.onLocationFailed("location timeout", ERROR_TIMEOUT, null);
                }
            }
        }, timeoutMillis);
    }

    /**
     * One fix for a listener of continuous updates: it arrives at onLocationChanged, a failure is
     * dropped.
     */
    public void requestSingleLocation(long timeoutMillis, final LocationListener2 listener) {
        requestLocation(timeoutMillis, new LocationListener2() {
            @Override
            public void onLocationSuccess(LocationInfo location) {
                listener.onLocationChanged(location);
            }
        });
    }

    /**
     * Continuous updates of a provider until removeUpdates; a listener registered twice is moved
     * to the new settings.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(String provider, long minTime, float minDistance, final LocationListener2 listener) {
        LocationManager manager = system();
        if (manager == null) {
            return;
        }
        removeUpdates(listener);
        LocationListener systemListener = new SimpleListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(remember(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras == null ? null : extras.toString());
            }
        };
        try {
            manager.requestLocationUpdates(provider, minTime, minDistance, systemListener, Looper.getMainLooper());
            synchronized (updateListeners) {
                updateListeners.put(listener, systemListener);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onStatusChanged(provider, 0, e.getMessage());
        }
    }

    public void removeUpdates(LocationListener2 listener) {
        LocationListener systemListener;
        synchronized (updateListeners) {
            systemListener = updateListeners.remove(listener);
        }
        LocationManager manager = system();
        if (systemListener != null && manager != null) {
            manager.removeUpdates(systemListener);
        }
    }

    /**
     * A stream of fixes: one request at once and then one every intervalMillis, each given
     * timeoutMillis to answer. Failed requests emit nothing. Unsubscribing stops the requests.
     */
    public Observable<LocationInfo> observeLocation(final long timeoutMillis, final long intervalMillis) {
        return Observable.create(new Observable.OnSubscribe<LocationInfo>() {
            @Override
            public void call(final Subscriber<? super LocationInfo> subscriber) {
                final Runnable request = new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        requestLocation(timeoutMillis, new LocationListener2() {
                            @Override
                            public void onLocationSuccess(LocationInfo location) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(location);
                                }
                            }
                        });
                        mainHandler.postDelayed(this, intervalMillis);
                    }
                };
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        mainHandler.removeCallbacks(request);
                    }
                }));
                mainHandler.post(request);
            }
        });
    }

    private abstract static class SimpleListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
