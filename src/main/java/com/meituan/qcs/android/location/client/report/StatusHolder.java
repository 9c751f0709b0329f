package com.meituan.qcs.android.location.client.report;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device state attached to every location report: switches, permissions, network and the
 * session's unique id. Values are read from the system when a context has been given, else
 * they are -1.
 */
public class StatusHolder {
    private static final StatusHolder INSTANCE = new StatusHolder();

    private volatile Context context;
    private final String uniqueId = UUID.randomUUID().toString();
    private final Map<String, String> extraParams = new HashMap<>();
    private volatile long interval;
    private volatile int foreground = -1;
    private volatile int wifiScanForce = -1;

    public static StatusHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public synchronized Map<String, String> getExtraParams() {
        return new HashMap<>(extraParams);
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getForeground() {
        return foreground;
    }

    public int getWifiScanForce() {
        return wifiScanForce;
    }

    public int getWifiState() {
        Context c = context;
        if (c == null) {
            return -1;
        }
        try {
            WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            return wm == null ? -1 : (wm.isWifiEnabled() ? 1 : 0);
        } catch (Throwable e) {
            return -1;
        }
    }

    private int providerState(String provider) {
        Context c = context;
        if (c == null) {
            return -1;
        }
        try {
            LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            return lm == null ? -1 : (lm.isProviderEnabled(provider) ? 1 : 0);
        } catch (Throwable e) {
            return -1;
        }
    }

    public int getGpsState() {
        return providerState(LocationManager.GPS_PROVIDER);
    }

    public int getNlpState() {
        return providerState(LocationManager.NETWORK_PROVIDER);
    }

    public int getBtState() {
        Context c = context;
        if (c == null) {
            return -1;
        }
        try {
            android.bluetooth.BluetoothManager bm = (android.bluetooth.BluetoothManager) c.getSystemService(Context.BLUETOOTH_SERVICE);
            return bm == null || bm.getAdapter() == null ? -1 : (bm.getAdapter().isEnabled() ? 1 : 0);
        } catch (Throwable e) {
            return -1;
        }
    }

    public int getNetworkType() {
        Context c = context;
        if (c == null) {
            return -1;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected() ? 0 : info.getType() + 1;
        } catch (Throwable e) {
            return -1;
        }
    }

    private int permission(String name) {
        Context c = context;
        if (c == null) {
            return -1;
        }
        return c.checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public int getBtStatePermission() {
        return permission(Manifest.permission.BLUETOOTH);
    }

    public int getWifiStatePermission() {
        return permission(Manifest.permission.ACCESS_WIFI_STATE);
    }

    public int getFineLocationPermission() {
        return permission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public int getCoarseLocationPermission() {
        return permission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public int getRoot() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new java.io.File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
