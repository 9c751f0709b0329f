package com.meituan.qcs.r.android.anomaly;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.qcs.android.location.base.location.QcsLocation;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.utils.LocationUtils;
import com.meituan.qcs.r.module.detection.api.DetectionPollingService;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 听单异常检测：出车后开始，收车后停止。记录网络、定位、听单三类异常的结果，供自检页读取。
 */
public final class AnomalyDetector implements DetectionPollingService {
    public static ChangeQuickRedirect quickRedirect;

    private static final AnomalyDetector INSTANCE = new AnomalyDetector();

    private volatile boolean running;
    private volatile boolean networkAbnormal;
    private volatile boolean locationAbnormal;
    private volatile boolean listenAbnormal;
    private volatile boolean locationResultEmpty;
    private volatile boolean locationServiceEnabled = true;
    private volatile boolean locationPermission = true;
    private volatile boolean checked;

    /** A fix less accurate than this (metres) counts as a location problem. */
    private static final float MAX_ACCURACY_METERS = 100f;

    /** Problems found by the last check (detect). */
    public int abnormalCount;
    /** The per-check details of the last detect. */
    public final DetectResult result = new DetectResult();
    /** Pages waiting for check results, held weakly so a closed page is not kept. */
    public final List<WeakReference<RedDotListener>> listeners = new CopyOnWriteArrayList<>();

    private AnomalyDetector() {
    }

    /** One check's outcome: a key (NETWORK, PERMISSION, SERVICE, POSITION, ACCURACY) and a message. */
    public static class Item {
        public String key;
        public String message;

        Item(String key, String message) {
            this.key = key;
            this.message = message;
        }
    }

    /** The details of a check; locationItem is null when the location check had no result. */
    public static class DetectResult {
        public Item networkItem;
        public Item locationItem;
        public Item listenItem;
    }

    public static AnomalyDetector getInstance() {
        return INSTANCE;
    }

    public void start() {
        running = true;
    }

    public void startMonitoring() {
        start();
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** 记录一次检测结果。 */
    public void update(boolean network, boolean location, boolean listen) {
        networkAbnormal = network;
        locationAbnormal = location;
        listenAbnormal = listen;
    }

    public void updateLocation(boolean serviceEnabled, boolean permission, boolean resultEmpty) {
        locationServiceEnabled = serviceEnabled;
        locationPermission = permission;
        locationResultEmpty = resultEmpty;
    }

    public boolean isNetworkAbnormal() {
        return networkAbnormal;
    }

    public boolean isLocationAbnormal() {
        return locationAbnormal;
    }

    public boolean isListenAbnormal() {
        return listenAbnormal;
    }

    public boolean isLocationResultEmpty() {
        return locationResultEmpty;
    }

    public boolean isLocationServiceEnabled() {
        return locationServiceEnabled;
    }

    public boolean hasLocationPermission() {
        return locationPermission;
    }

    /** 异常项个数。 */
    public int abnormalCount() {
        int count = 0;
        if (networkAbnormal) {
            count++;
        }
        if (locationAbnormal) {
            count++;
        }
        if (listenAbnormal) {
            count++;
        }
        return count;
    }

    public void register(RedDotListener listener) {
        unregister(listener);
        listeners.add(new WeakReference<>(listener));
    }

    public void unregister(RedDotListener listener) {
        for (WeakReference<RedDotListener> ref : listeners) {
            RedDotListener l = ref.get();
            if (l == null || l == listener) {
                listeners.remove(ref);
            }
        }
    }

    /**
     * Checks the network, location and order listening now, keeps the result and, unless quiet,
     * tells the listeners: network is abnormal without a connected network; location without the
     * permission, with the location service off, without a fix (POSITION) or with a poor fix
     * (ACCURACY); listening when the driver is not at work.
     */
    public void detect(boolean quiet) {
        Context context = AppContextProvider.getContext();
        DetectResult fresh = new DetectResult();
        boolean network = false;
        boolean location = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            network = info == null || !info.isConnected();
            if (network) {
                fresh.networkItem = new Item("NETWORK", context.getString(R.string.anomaly_detection_network_abnormal));
            }
            boolean permission = hasLocationPermission(context);
            boolean service = isServiceOn(context);
            QcsLocation fix = LocationUtils.getLastLocation();
            if (!permission) {
                fresh.locationItem = new Item("PERMISSION", context.getString(R.string.anomaly_detection_location_permission_abnormal));
            } else if (!service) {
                fresh.locationItem = new Item("SERVICE", context.getString(R.string.anomaly_detection_location_permission_abnormal));
            } else if (fix == null || !fix.hasValidLatLng()) {
                fresh.locationItem = new Item("POSITION", context.getString(R.string.anomaly_detection_location_no_fix));
            } else if (fix.hasAccuracy() && fix.getAccuracy() > MAX_ACCURACY_METERS) {
                fresh.locationItem = new Item("ACCURACY", context.getString(R.string.anomaly_detection_location_low_accuracy));
            }
            location = fresh.locationItem != null;
            updateLocation(service, permission, fresh.locationItem == null);
        }
        boolean listen = !running;
        if (listen && context != null) {
            fresh.listenItem = new Item("LISTEN", context.getString(R.string.anomaly_detection_listen_abnormal));
        }
        result.networkItem = fresh.networkItem;
        result.locationItem = fresh.locationItem;
        result.listenItem = fresh.listenItem;
        update(network, location, listen);
        abnormalCount = abnormalCount();
        checked = true;
        if (quiet) {
            return;
        }
        String message = abnormalCount > 0 && context != null
                ? context.getString(R.string.anomaly_detection_red_dot, abnormalCount) : null;
        for (WeakReference<RedDotListener> ref : listeners) {
            RedDotListener listener = ref.get();
            if (listener == null) {
                listeners.remove(ref);
                continue;
            }
            listener.onResult(abnormalCount, message);
            listener.onRedDotChanged(abnormalCount, message);
        }
    }

    /** The last check as JSON: abnormalCount and the failing items; "" before the first check. */
    @Override
    public String getDetectionResult() {
        if (!checked) {
            return "";
        }
        JsonObject json = new Gson().toJsonTree(result).getAsJsonObject();
        json.addProperty("abnormalCount", abnormalCount);
        return json.toString();
    }

    public boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationAbnormal(Context context) {
        return locationAbnormal || !hasLocationPermission(context);
    }

    public boolean isListenAbnormal(Context context) {
        return listenAbnormal;
    }

    private static boolean isServiceOn(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
