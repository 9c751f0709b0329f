package com.meituan.qcs.r.android.module.net.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online now.
 */
public final class NetStateMonitor {

    private static final NetStateMonitor INSTANCE = new NetStateMonitor();

    private volatile Context context;

    public static NetStateMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean isConnected() {
        Context current = context;
        if (current == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) current.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
