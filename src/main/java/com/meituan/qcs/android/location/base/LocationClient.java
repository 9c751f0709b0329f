package com.meituan.qcs.android.location.base;

import android.content.Context;

import com.meituan.qcs.android.location.baidu.BaiduLocationProvider;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.android.location.client.AbstractLocationProvider;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.LocationProvider;
import com.meituan.qcs.android.location.client.QcsLocationListener;
import com.meituan.qcs.android.location.client.report.LocationReporter;
import com.meituan.qcs.android.location.meituan.MTLocationProvider;
import com.meituan.qcs.android.location.switchh.LocationSwitch;
import com.meituan.qcs.android.location.system.SystemLocationProvider;
import com.meituan.qcs.android.location.tencent.TencentLocationProvider;

/**
 * A location client for a screen: started with its options, it gives each valid fix to its
 * listener (on the main thread) and reports it (LocationReporter), unless another client already
 * reported that fix (same time and place): the clients get the same fixes. With the cache enabled
 * the last known fix is given first. The fixes come from the provider whose persisted switch
 * (LocationSwitch) is on: "mt", "tc" or "bd", else the system's.
 */
public class LocationClient {

    public interface Listener {
        void onLocationChanged(QcsLocation location);
    }

    private final LocationOption option;
    private final SystemLocationProvider provider;
    private final LocationSwitch locationSwitch = new LocationSwitch();
    private final String providerName;
    private final long session = System.currentTimeMillis();
    /** The fix reported last, by whichever client. */
    private static QcsLocation reported;
    private volatile Listener listener;
    private volatile QcsLocation lastLocation;
    private boolean started;

    public LocationClient(Context context, LocationOption option) {
        this.option = option == null ? new LocationOption() : option;
        this.provider = new SystemLocationProvider(context);
        this.provider.setNetworkEnabled(this.option.isNetworkEnabled());
        QcsLocationListener providerListener = new QcsLocationListener() {
            @Override
            public void onLocationChanged(com.meituan.qcs.android.location.client.QcsLocation location) {
                deliver(location);
            }
        };
        String name = SystemLocationProvider.PROVIDER_NAME;
        for (LocationProvider p : new LocationProvider[]{provider, new MTLocationProvider(context),
                new TencentLocationProvider(context), new BaiduLocationProvider(context)}) {
            p.setOptions(new LocationOptions(this.option.interval, this.option.isGpsEnabled()));
            p.setListener(providerListener);
            locationSwitch.addProvider(p);
            if (p != provider && SystemLocationProvider.PROVIDER_NAME.equals(name) && LocationSwitch.isEnabled(context, p.getName(), false)) {
                name = p.getName();
            }
        }
        providerName = name;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public QcsLocation getLastLocation() {
        return lastLocation;
    }

    private void deliver(com.meituan.qcs.android.location.client.QcsLocation location) {
        // fixes marked invalid (no position, or 0,0) are refused
        if (location == null || !location.isValid() || !started) {
            return;
        }
        QcsLocation previous = lastLocation;
        if (firstReport(location)) {
            LocationReporter.reportContinuousLocation(location, providerName, session, previous == null ? -1 : (int) (location.getTime() - previous.getTime()));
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

    /** Whether no client reported this fix yet; it is then the fix reported last. */
    private static synchronized boolean firstReport(QcsLocation location) {
        if (reported != null && reported.getTime() == location.getTime()
                && reported.getLatitude() == location.getLatitude() && reported.getLongitude() == location.getLongitude()) {
            return false;
        }
        reported = location;
        return true;
    }

    public synchronized boolean start() {
        if (started) {
            return true;
        }
        started = true;
        if (option.isCacheEnabled()) {
            com.meituan.qcs.android.location.client.QcsLocation cached = provider.getLastKnownLocation();
            if (cached != null) {
                deliver(cached);
                if (option.singleUpdate) {
                    return true;
                }
            }
        }
        locationSwitch.switchTo(providerName);
        return ((AbstractLocationProvider) locationSwitch.getProvider(providerName)).isRunning();
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void stop() {
        started = false;
        locationSwitch.getProvider(providerName).stop();
        locationSwitch.currentProvider = null;
    }

    public void destroy() {
        stop();
        listener = null;
        for (String name : new String[]{SystemLocationProvider.PROVIDER_NAME, MTLocationProvider.PROVIDER_KEY,
                TencentLocationProvider.PROVIDER_KEY, BaiduLocationProvider.PROVIDER_NAME}) {
            locationSwitch.getProvider(name).destroy();
        }
    }
}
