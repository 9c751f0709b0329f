package com.meituan.qcs.r.android.anomaly;

/**
 * 听单异常检测：出车后开始，收车后停止。记录网络、定位、听单三类异常的结果，供自检页读取。
 */
public final class AnomalyDetector {

    private static final AnomalyDetector INSTANCE = new AnomalyDetector();

    private volatile boolean running;
    private volatile boolean networkAbnormal;
    private volatile boolean locationAbnormal;
    private volatile boolean listenAbnormal;
    private volatile boolean locationResultEmpty;
    private volatile boolean locationServiceEnabled = true;
    private volatile boolean locationPermission = true;

    private AnomalyDetector() {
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
}
