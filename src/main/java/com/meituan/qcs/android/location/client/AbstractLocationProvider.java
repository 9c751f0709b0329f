package com.meituan.qcs.android.location.client;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.android.time.TimeSync;

/**
 * Common part of providers: name, options, the last valid fix and the listener fixes are
 * dispatched to.
 */
public abstract class AbstractLocationProvider implements LocationProvider {
    protected final Context context;
    private final String name;
    private LocationOptions options = new LocationOptions();
    private volatile QcsLocationListener listener;
    private volatile QcsLocation lastLocation;
    private volatile long lastLocationElapsed;

    protected AbstractLocationProvider(Context context, String name) {
        this.context = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocationOptions getOptions() {
        return options;
    }

    @Override
    public void setOptions(LocationOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    @Override
    public void setListener(QcsLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public QcsLocation getLastLocation() {
        return lastLocation;
    }

    public abstract boolean isRunning();

    protected void updateLastLocation(QcsLocation location) {
        if (location != null) {
            lastLocation = location;
            lastLocationElapsed = SystemClock.elapsedRealtime();
        }
    }

    protected void dispatchLocation(QcsLocation location) {
        if (location != null) {
            location.setCallbackTime(TimeSync.currentTimeMillis());
            if (location.getVendorType() == null || location.getVendorType().length() == 0) {
                location.setVendorType(name);
            }
        }
        QcsLocationListener l = listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
