/*
 * Stand-in for the NVNetwork SDK's global settings: the app id, the device id, the id provider and
 * the flags the app sets. The app's own requests are sent by its API client; this keeps the values
 * so they can be read back.
 */
package com.dianping.nvnetwork;

import android.content.Context;

public final class NetworkConfig {

    /** Supplies the ids the SDK puts on each request. */
    public interface IdProvider {
        String getUserId();

        String getUnionId();
    }

    private static volatile Context context;
    private static volatile int appId;
    private static volatile int source;
    private static volatile String deviceId;
    private static volatile IdProvider idProvider;
    private static volatile boolean logEnabled;
    private static volatile boolean debug;
    private static volatile boolean background;

    private NetworkConfig() {
    }

    public static void init(Context appContext, int id, int src, String device, IdProvider provider) {
        context = appContext;
        appId = id;
        source = src;
        deviceId = device;
        idProvider = provider;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static IdProvider getIdProvider() {
        return idProvider;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setBackground(boolean value) {
        background = value;
    }

    public static boolean isBackground() {
        return background;
    }
}
