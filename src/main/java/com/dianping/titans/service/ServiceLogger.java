package com.dianping.titans.service;

import android.util.Log;

/**
 * Log helper of the web container's offline-resource service.
 */
public class ServiceLogger {
    private static final String TAG = "TitansService";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
