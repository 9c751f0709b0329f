package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.provider.Settings;

/**
 * The fingerprint's device worker: device settings and connection facts. create(context) gives the
 * worker.
 */
public final class DeviceWorker {

    private final Context context;

    private DeviceWorker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceWorker create(Context context) {
        return new DeviceWorker(context);
    }

    /** The HTTP proxy set in the system ("host:port"), "-" when none. */
    public String getProxy() {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.isEmpty()) {
            return "-";
        }
        return host + ":" + System.getProperty("http.proxyPort", "");
    }

    /** 1 when the device can be debugged over USB (adb on), else 0. */
    public int getAdbEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1 ? 1 : 0;
    }

    /** The Android id of the device, "-" when not readable. */
    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "-" : id;
    }

    /** The device name set by the user, "-" when not set. */
    public String getDeviceName() {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null ? "-" : name;
    }
}
