package com.meituan.qcs.android.location.base;

import android.content.Context;

import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocationListener;
import com.meituan.qcs.android.location.system.SystemLocationProvider;

/**
 * A location client for a screen: started with its options, it gives each fix to its listener
 * (on the main thread). With the cache enabled the last known fix is given first.
 */
public class LocationClient {

    public interface Listener {
        void onLocationChanged(QcsLocation location);
    }

    private final LocationOption option;
    private final SystemLocationProvider provider;
    private volatile Listener listener;
    private volatile QcsLocation lastLocation;
    private boolean started;

    public LocationClient(Context context, LocationOption option) {
        this.option = option == null ? new LocationOption() : option;
        this.provider = new SystemLocationProvider(context);
        this.provider.setOptions(new LocationOptions(this.option.interval, this.option.isGpsEnabled()));
        this.provider.setNetworkEnabled(this.option.isNetworkEnabled());
        this.provider.setListener(new QcsLocationListener() {
            @Override
            public void onLocationChanged(com.meituan.qcs.android.location.client.QcsLocation location) {
                deliver(location);
            }
        });
    }

    public LocationOption getOption() {
        return option;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public QcsLocation getLastLocation() {
        return lastLocation;
    }

    private void deliver(QcsLocation location) {
        if (location == null || !started) {
            return;
        }
        lastLocation = location;
        Listener l = listener;
        if (l != null) {
            l.onLocationChanged(location);
        }
        if (option.singleUpdate) {
            stop();
        }
    }

    public synchronized boolean start() {
        if (started) {
            return true;
        }
        started = true;
        if (option.isCacheEnabled()) {
            QcsLocation cached = provider.getLastKnownLocation();
            if (cached != null) {
                deliver(cached);
                if (option.singleUpdate) {
                    return true;
                }
            }
        }
        return provider.start();
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void stop() {
        started = false;
        provider.stop();
    }

    public void destroy() {
        stop();
        listener = null;
        provider.destroy();
    }
}
