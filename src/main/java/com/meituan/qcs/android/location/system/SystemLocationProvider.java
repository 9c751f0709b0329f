package com.meituan.qcs.android.location.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.qcs.android.location.client.AbstractLocationProvider;
import com.meituan.qcs.android.location.client.QcsLocation;

import java.io.IOException;
import java.util.List;

/**
 * Provider "sys": fixes from Android's LocationManager, GPS and/or network provider, at the
 * options' interval. Fixes arrive on the main thread.
 */
public class SystemLocationProvider extends AbstractLocationProvider {
    public static final String PROVIDER_NAME = "sys";

    private final LocationManager locationManager;
    private boolean networkEnabled = true;
    private boolean running;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            QcsLocation qcsLocation = new QcsLocation(location);
            qcsLocation.setProviderName(PROVIDER_NAME);
            qcsLocation.setSubProvider(location.getProvider());
            qcsLocation.setFromGps(LocationManager.GPS_PROVIDER.equals(location.getProvider()));
            // the geocoder may go to the network: its city lands on the fix from a worker thread
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> qcsLocation.setCity(cityOf(location)));
            if (qcsLocation.isValid()) {
                updateLastLocation(qcsLocation);
            }
            dispatchLocation(qcsLocation);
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

    public SystemLocationProvider(Context context) {
        super(context, PROVIDER_NAME);
        locationManager = this.context == null ? null : (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean start() {
        if (locationManager == null) {
            return false;
        }
        stop();
        long interval = Math.max(0L, getOptions().getInterval());
        boolean any = false;
        try {
            if (getOptions().isGpsEnabled() && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, listener, Looper.getMainLooper());
                any = true;
            }
            if (networkEnabled && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0f, listener, Looper.getMainLooper());
                any = true;
            }
        } catch (SecurityException e) {
            any = false;
        }
        running = any;
        return any;
    }

    /** The newest last-known fix of the enabled system providers, or null. */
    @SuppressLint("MissingPermission")
    public QcsLocation getLastKnownLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String p : locationManager.getAllProviders()) {
                Location l = locationManager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        QcsLocation q = new QcsLocation(best);
        q.setProviderName(PROVIDER_NAME);
        q.setSubProvider(best.getProvider());
        q.setCity(cityOf(best));
        return q;
    }

    /** The city the fix lies in, from the system's geocoder; empty when it names none. */
    private String cityOf(Location location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            String city = found == null || found.isEmpty() ? null : found.get(0).getLocality();
            return city == null ? "" : city;
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        running = false;
    }

    @Override
    public void destroy() {
        stop();
        super.destroy();
    }
}
